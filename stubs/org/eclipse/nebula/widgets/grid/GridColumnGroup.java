package org.eclipse.nebula.widgets.grid;
// Stand-in for Nebula Grid: a column group.

import java.util.ArrayList;
import java.util.List;

/** Shows its detail columns when expanded, its summary columns when not. */
public class GridColumnGroup {
	final Grid grid;
	final int style;
	final List<GridColumn> columns = new ArrayList<>();
	boolean expanded = true;

	public GridColumnGroup(Grid grid, int style) {
		this.grid = grid;
		this.style = style;
	}

	/** Does nothing: a tree has no group header. */
	public void setText(String text) {
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		columns.forEach(GridColumn::update);
		grid.layout();
	}
}
