package org.eclipse.nebula.widgets.grid;
// Stand-in for Nebula Grid: a row.

import java.util.BitSet;

import org.eclipse.swt.widgets.TreeItem;

/** A tree row with checked, grayed and checkable (default) state per column. */
public class GridItem extends TreeItem {
	private final BitSet checked = new BitSet(), grayed = new BitSet(), uncheckable = new BitSet();

	public GridItem(Grid parent, int style, int index) {
		super(parent, style, index);
	}

	public GridItem(GridItem parent, int style, int index) {
		super(parent, style, index);
	}

	public boolean getChecked(int column) {
		return checked.get(column);
	}

	public void setChecked(int column, boolean value) {
		set(checked, column, value);
	}

	public boolean getGrayed(int column) {
		return grayed.get(column);
	}

	public void setGrayed(int column, boolean value) {
		set(grayed, column, value);
	}

	public boolean getCheckable(int column) {
		return !uncheckable.get(column);
	}

	public void setCheckable(int column, boolean value) {
		set(uncheckable, column, !value);
	}

	private void set(BitSet columns, int column, boolean value) {
		if (columns.get(column) != value) {
			columns.set(column, value);
			getParent().redraw();
		}
	}

	protected void checkSubclass() {
	}
}
