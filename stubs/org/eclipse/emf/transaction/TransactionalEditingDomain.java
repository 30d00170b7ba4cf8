package org.eclipse.emf.transaction;
// Stand-in for EMF Transaction: the editing domain, without transactions.

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

/** Hands its listeners, after each command, the notifications it caused in the resource set. */
public class TransactionalEditingDomain extends AdapterFactoryEditingDomain {
	private final List<ResourceSetListener> observers = new CopyOnWriteArrayList<>();
	private List<Notification> recorded;

	public TransactionalEditingDomain(AdapterFactory adapterFactory) {
		super(adapterFactory, null);
		getResourceSet().eAdapters().add(new EContentAdapter() {
			public void notifyChanged(Notification notification) {
				super.notifyChanged(notification);
				if (recorded != null) {
					recorded.add(notification);
				}
			}
		});
		// Listeners get one event per outermost execute, and nested executes add their
		// notifications to it. There is no transaction, filter or pre-commit step, and changes
		// outside a command, which EMF Transaction refuses, go unreported.
		commandStack = new BasicCommandStack() {
			public void execute(Command command) {
				List<Notification> outer = recorded, notifications = recorded = new ArrayList<>();
				super.execute(command);
				recorded = outer;
				if (outer != null) {
					outer.addAll(notifications);
				} else {
					ResourceSetChangeEvent event = new ResourceSetChangeEvent(TransactionalEditingDomain.this, notifications);
					observers.forEach(l -> l.resourceSetChanged(event));
				}
			}
		};
	}

	public void addResourceSetListener(ResourceSetListener listener) {
		observers.add(listener);
	}

	public void removeResourceSetListener(ResourceSetListener listener) {
		observers.remove(listener);
	}
}
