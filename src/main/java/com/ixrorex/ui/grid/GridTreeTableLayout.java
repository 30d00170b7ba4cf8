package com.ixrorex.ui.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * Grid layout: the client width is shared among the visible columns by weight, each at least its
 * minimum width; hidden columns get width 0. Column data come in column creation order.
 */
public class GridTreeTableLayout extends Layout {

	private final List<ColumnWeightData> columnData = new ArrayList<ColumnWeightData>();

	/** Neither flag changes this layout: it always shares the width among the visible columns. */
	public GridTreeTableLayout(boolean adjustForScrollBar, boolean autoFit) {
	}

	public void addColumnData(ColumnWeightData data) {
		columnData.add(data);
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		// SWT.DEFAULT is -1, so a missing hint gives 0 rather than a negative size.
		return new Point(Math.max(0, wHint), Math.max(0, hHint));
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		GridColumn[] columns = ((Grid) composite).getColumns();
		// Columns without data, and data without a column, are skipped.
		int count = Math.min(columns.length, columnData.size());
		int totalWeight = 0;
		for (int i = 0; i < count; i++) {
			totalWeight += columns[i].isVisible() ? columnData.get(i).weight : 0;
		}
		int width = composite.getClientArea().width;
		int weight = 0;
		int left = 0;
		for (int i = 0; i < count; i++) {
			ColumnWeightData data = columnData.get(i);
			if (columns[i].isVisible()) {
				weight += data.weight;
				// Right edges come from the running weight sum, so rounding never adds up: weights
				// 1, 1, 1 over 100 px give edges 33, 66, 100, so the widths are 33, 33, 34. A zero
				// total gives each visible column its minimum width.
				int right = totalWeight == 0 ? 0 : width * weight / totalWeight;
				columns[i].setWidth(Math.max(data.minimumWidth, right - left));
				left = right;
			} else {
				columns[i].setWidth(0);
			}
		}
	}
}
