package org.eclipse.nebula.widgets.grid;
// Stand-in for Nebula Grid: the grid, on SWT's Tree.

import java.util.Arrays;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** A tree whose cell renderers paint their columns, and whose check boxes toggle on a click. */
public class Grid extends Tree {

	public Grid(Composite parent, int style) {
		super(parent, style);
		Listener painter = e -> {
			// A column with no renderer is drawn by the tree itself, whereas Nebula gives each new
			// column a DefaultCellRenderer.
			GridCellRenderer renderer = e.index < getColumnCount() ? getColumn(e.index).getCellRenderer() : null;
			if (renderer != null && e.type == SWT.EraseItem) {
				e.detail &= ~SWT.FOREGROUND;
			} else if (renderer != null) {
				renderer.column = e.index;
				renderer.bounds = ((TreeItem) e.item).getBounds(e.index);
				renderer.box = null;
				e.gc.setForeground(((TreeItem) e.item).getForeground(e.index));
				renderer.paint(e.gc, e.item);
				e.item.setData("box" + e.index, renderer.box);
			}
		};
		addListener(SWT.EraseItem, painter);
		addListener(SWT.PaintItem, painter);
		addListener(SWT.MouseDown, e -> {
			Point p = new Point(e.x, e.y);
			for (int i = 0; getItem(p) instanceof GridItem item && e.button == 1 && i < getColumnCount(); i++) {
				if (item.getData("box" + i) instanceof Rectangle box && box.contains(p) && item.getCheckable(i)) {
					item.setChecked(i, !item.getChecked(i));
					Event event = new Event();
					event.detail = SWT.CHECK;
					event.item = item;
					event.index = i;
					notifyListeners(SWT.Selection, event);
				}
			}
		});
	}

	/** Every row in display order, nested rows included. */
	public GridItem[] getItems() {
		return rows(super.getItems()).toArray(GridItem[]::new);
	}

	private static Stream<TreeItem> rows(TreeItem[] items) {
		return Arrays.stream(items).flatMap(item -> Stream.concat(Stream.of(item), rows(item.getItems())));
	}

	public GridItem[] getSelection() {
		return Arrays.stream(super.getSelection()).toArray(GridItem[]::new);
	}

	public GridColumn[] getColumns() {
		return Arrays.stream(super.getColumns()).toArray(GridColumn[]::new);
	}

	public GridColumn getColumn(int index) {
		return (GridColumn) super.getColumn(index);
	}

	/** Does nothing: editors find the cell clicked. */
	public void setCellSelectionEnabled(boolean enabled) {
	}

	protected void checkSubclass() {
	}
}
