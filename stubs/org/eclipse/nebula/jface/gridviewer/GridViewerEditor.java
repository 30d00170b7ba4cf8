package org.eclipse.nebula.jface.gridviewer;
// Stand-in for Nebula Grid: its cell editing.

import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.jface.viewers.TreeViewerFocusCellManager;

public class GridViewerEditor {

	/** A TreeViewerEditor, with the focus cell that keyboard activation needs. */
	public static void create(GridTreeViewer viewer, ColumnViewerEditorActivationStrategy strategy, int feature) {
		TreeViewerEditor.create(viewer, new TreeViewerFocusCellManager(viewer, new FocusCellOwnerDrawHighlighter(viewer)),
				strategy, feature);
	}
}
