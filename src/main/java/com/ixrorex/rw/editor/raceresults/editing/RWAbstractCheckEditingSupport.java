package com.ixrorex.rw.editor.raceresults.editing;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;

/**
 * Editing support of a grid check box column: a check event in its own column becomes
 * setValue(element, Boolean).
 */
public abstract class RWAbstractCheckEditingSupport extends RWAbstractEditingSupport {

	private int columnIndex = -1;

	public RWAbstractCheckEditingSupport(ColumnViewer viewer) {
		super(viewer);
		// The viewer must be a GridTreeViewer, or getGrid throws ClassCastException here. Check
		// toggles go through setValue, so they land on the command stack like cell edits.
		getGrid().addListener(SWT.Selection, event -> {
			if (event.detail == SWT.CHECK && event.index == getColumnIndex()) {
				GridItem item = (GridItem) event.item;
				setValue(item.getData(), Boolean.valueOf(item.getChecked(event.index)));
			}
		});
	}

	public Grid getGrid() {
		return ((GridTreeViewer) getViewer()).getGrid();
	}

	/**
	 * The index of the column whose viewer column holds this editing support (JFace keeps
	 * that getter package private), -1 when none.
	 */
	private int getColumnIndex() {
		// Once found, the index is cached and the loop no longer runs. While no column holds this
		// support it stays -1, and the search repeats on every event.
		for (int i = 0; columnIndex < 0 && i < getGrid().getColumnCount(); i++) {
			Object column = getGrid().getColumn(i).getData("org.eclipse.jface.columnViewer");
			try {
				Method method = ViewerColumn.class.getDeclaredMethod("getEditingSupport");
				method.setAccessible(true);
				if (column instanceof ViewerColumn && method.invoke(column) == this) {
					columnIndex = i;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return columnIndex;
	}
}
