/*
 * A grid cell renderer for a time column that draws a checkbox only when the row holds a
 * MilestoneResultSet and CrewSplitsUtils says that this column's captured-results version should
 * show values for it. The paint override sets the renderer's check flag for one paint and then
 * restores it, so a single renderer instance can serve rows that differ.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.grid.internal.DefaultCellRenderer;
import org.eclipse.swt.graphics.GC;

public class TimeColumnCellRenderer extends DefaultCellRenderer {

	private static Logger logger = LogManager.getLogger(TimeColumnCellRenderer.class);
	
	/**
	 * The version this column shows, checked against each row's result set.
	 */
	CapturedResultsVersion columnVersion;

	
	public TimeColumnCellRenderer(CapturedResultsVersion columnVersion) {
		this.columnVersion = columnVersion;
	}

	@Override
	public void paint(GC gc, Object value) {
		boolean oldCheckValue = isCheck();
		

		// The value passed to paint is the row's GridItem, and its data is the row model object.
		GridItem item = (GridItem) value;
		
		Object data = item.getData();

		boolean newCheckValue = false;
		
		if (data instanceof MilestoneResultSet) {
			MilestoneResultSet milestoneResultSet = (MilestoneResultSet) data;
			if (includeCheckbox(milestoneResultSet) == true) {
				newCheckValue = true;
			}
		}
		
		// The checkbox is switched on only for this paint and restored afterwards.
		if (newCheckValue != oldCheckValue) {	
			setCheck(newCheckValue);
		}
		
		super.paint(gc, value);
		
		if (newCheckValue != oldCheckValue) {
			setCheck(oldCheckValue);
		}
	}

	private boolean includeCheckbox(MilestoneResultSet milestoneResultSet) {
		boolean includeCheckbox;
		try {
			includeCheckbox = CrewSplitsUtils.shouldShowColumnValues( milestoneResultSet, columnVersion);
		} catch (CrewSplitsException e) {
			// When the check fails, the error is logged and the checkbox is shown anyway.
			logger.error(ExceptionUtil.getStackTrace(e),e);
			includeCheckbox = true;
		}
		return includeCheckbox;
	}

}
