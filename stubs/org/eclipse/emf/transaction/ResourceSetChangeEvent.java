package org.eclipse.emf.transaction;
// Stand-in for EMF Transaction: the changes of one command.

import java.util.List;

import org.eclipse.emf.common.notify.Notification;

/**
 * Has no getTransaction, unlike EMF Transaction's event.
 */
public class ResourceSetChangeEvent {
	final TransactionalEditingDomain editingDomain;
	final List<Notification> notifications;

	public ResourceSetChangeEvent(TransactionalEditingDomain editingDomain, List<Notification> notifications) {
		this.editingDomain = editingDomain;
		this.notifications = notifications;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}
}
