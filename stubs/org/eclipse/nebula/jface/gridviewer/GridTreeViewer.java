package org.eclipse.nebula.jface.gridviewer;
// Stand-in for Nebula Grid: its tree viewer.

import java.util.stream.IntStream;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

/** A TreeViewer over a Grid whose rows are GridItems. */
public class GridTreeViewer extends TreeViewer {

	public GridTreeViewer(Composite parent) {
		super(new Grid(parent, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION));
	}

	public Grid getGrid() {
		return (Grid) getTree();
	}

	/** Top-level rows only (Grid.getItems() gives all rows). */
	protected Item[] getChildren(Widget widget) {
		Grid grid = getGrid();
		return widget != grid ? super.getChildren(widget)
				: IntStream.range(0, grid.getItemCount()).mapToObj(grid::getItem).toArray(Item[]::new);
	}

	protected Item newItem(Widget parent, int style, int index) {
		return parent instanceof GridItem item ? new GridItem(item, SWT.NONE, index < 0 ? item.getItemCount() : index)
				: new GridItem(getGrid(), style, index < 0 ? getGrid().getItemCount() : index);
	}
}
