package org.eclipse.nebula.widgets.grid;
// Stand-in for Nebula Grid: a column.

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;

/** A tree column (the first holds the tree), maybe in a group; a hidden one has width 0. */
public class GridColumn extends TreeColumn {
	private GridColumnGroup group;
	private GridCellRenderer cellRenderer;
	private boolean detail = true, summary = true;

	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	/** A header click expands or collapses a SWT.TOGGLE group. */
	public GridColumn(GridColumnGroup group, int style) {
		super(group.grid, style);
		this.group = group;
		group.columns.add(this);
		if ((group.style & SWT.TOGGLE) != 0) {
			addListener(SWT.Selection, e -> group.setExpanded(!group.expanded));
		}
		update();
	}

	/**
	 * Ignored: the first column always holds the tree; in Nebula this picks it.
	 */
	public void setTree(boolean tree) {
	}

	public GridCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(GridCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
	}

	public void setResizeable(boolean resizeable) {
		setResizable(resizeable);
	}

	public void setDetail(boolean detail) {
		this.detail = detail;
		update();
	}

	public void setSummary(boolean summary) {
		this.summary = summary;
		update();
	}

	public boolean isVisible() {
		return group == null || (group.expanded ? detail : summary);
	}

	void update() {
		setWidth(!isVisible() ? 0 : getWidth() > 0 ? getWidth() : 60);
	}

	protected void checkSubclass() {
	}
}
