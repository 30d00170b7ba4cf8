package org.eclipse.nebula.widgets.grid;
// Stand-in for Nebula Grid: a cell renderer.

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints its column's cells, text included. The grid sets column and bounds (the cell's) before
 * each paint; a paint that draws a check box sets box to it, and a click there toggles it.
 */
public abstract class GridCellRenderer {
	protected int column;
	protected Rectangle bounds, box;

	/** Paints the cell of value, a GridItem. */
	public abstract void paint(GC gc, Object value);
}
