package com.ixrorex.emf.util.edit;

import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.command.ChangeCommand;

/**
 * ChangeCommand that tells how many changes it recorded.
 */
public abstract class EnhancedChangeCommand extends ChangeCommand {

	public EnhancedChangeCommand(Notifier notifier) {
		super(notifier);
	}

	public boolean hasChanges() {
		return getChangeCount() > 0;
	}

	/**
	 * Changed features of objects plus changed resources; 0 before execution.
	 */
	public int getChangeCount() {
		int count = 0;
		if (changeDescription != null) {
			// Each changed feature counts once. For example, two objects with 3 and 1 changed
			// features plus 1 resource change give a count of 5.
			for (List<?> featureChanges : changeDescription.getObjectChanges().values()) {
				count += featureChanges.size();
			}
			count += changeDescription.getResourceChanges().size();
		}
		return count;
	}
}
