package org.eclipse.nebula.widgets.grid.internal;
// Stand-in for Nebula Grid: the default cell renderer.

import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/** Draws the cell's text, after a check box (ticked and grayed from the item) when isCheck(). */
public class DefaultCellRenderer extends GridCellRenderer {
	private boolean check;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Draws no image, unlike Nebula's default renderer.
	 */
	public void paint(GC gc, Object value) {
		GridItem item = (GridItem) value;
		int x = bounds.x + 3;
		if (check) {
			box = new Rectangle(x, bounds.y + bounds.height / 2 - 6, 12, 12);
			if (item.getGrayed(column)) {
				gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_GRAY));
				gc.fillRectangle(box);
			}
			gc.drawRectangle(box);
			if (item.getChecked(column)) {
				gc.setLineWidth(2);
				gc.drawPolyline(new int[] { x + 2, box.y + 6, x + 5, box.y + 9, x + 10, box.y + 3 });
			}
			x += 17;
		}
		gc.drawText(item.getText(column), x, bounds.y + (bounds.height - gc.getFontMetrics().getHeight()) / 2, true);
	}
}
