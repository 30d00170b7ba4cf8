package com.ixrorex.rw.editor.raceresults.editing;

import com.ixrorex.rw.model.manager.RegattaModelManager;

import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * EditingSupport whose setValue runs {@link #doSetValue} as one command on the document's
 * editing domain and then calls {@link #doUpdate} when it reported a change.
 */
public abstract class RWAbstractEditingSupport extends EditingSupport {

	public RWAbstractEditingSupport(ColumnViewer viewer) {
		super(viewer);
	}

	/**
	 * Writes the value into the model; true when something changed.
	 */
	protected abstract boolean doSetValue(Object element, Object value);

	@Override
	protected final void setValue(Object element, Object value) {
		EditingDomain domain = RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain();
		// An array, so the anonymous command can hand its result out.
		boolean[] changed = new boolean[1];
		// ChangeCommand records changes across the whole resource set, so one undo reverts
		// everything doSetValue touched.
		domain.getCommandStack().execute(new ChangeCommand(domain.getResourceSet()) {
			@Override
			protected void doExecute() {
				changed[0] = doSetValue(element, value);
			}
		});
		// Runs after the command, outside it. It stays false when the stack did not execute the
		// command.
		if (changed[0]) {
			doUpdate(element);
		}
	}

	protected void doUpdate(Object element) {
		getViewer().update(element, null);
	}
}
