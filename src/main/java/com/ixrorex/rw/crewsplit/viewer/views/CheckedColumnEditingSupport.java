/*
 * Edits one captured results version's column in the split checker grid, where each row is a
 * MilestoneResultSet and each cell is that row's CapturedSplit for the column's version. canEdit,
 * getCellEditor, getValue and doSetStatusValue all find that split through getCapturedSplit and
 * act only when CrewSplitsUtils.isCheckableCapturedSplit returns false. Under that condition a
 * status edit goes through the viewer's cell editor and then CrewSplitsViewUtils.setSplitStatus.
 * Checkbox changes arrive as Boolean values and go to doSetFinalSplitValue, which either selects
 * this version's split result and unchecks the row's other version columns, or removes the crew's
 * split time and clears the selection.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.editor.raceresults.editing.RWAbstractCheckEditingSupport;
import com.ixrorex.rw.model.regatta.ApprovalStatus;
import com.ixrorex.rw.model.regatta.CaptureStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.RacingCrew;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingMilestone;
import com.ixrorex.rw.model.utils.ModelUtils;
import com.ixrorex.utils.exception.ExceptionUtil;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.nebula.widgets.grid.GridItem;

/**
 * EditingSupport for the checker. It supports checkboxes and editing of each CrewSplits column separately.
 *
 */
public class CheckedColumnEditingSupport extends RWAbstractCheckEditingSupport {
	
	private static Logger logger = LogManager.getLogger(CheckedColumnEditingSupport.class);
	/**
	 * The version of the column being edited. Used for creating cell editors
	 */
	CapturedResultsVersion columnVersion;

	/**
	 * One instance serves a single column, so columnVersion stays fixed and decides which
	 * CapturedSplit every method reads or changes.
	 */
	public CheckedColumnEditingSupport(SplitCheckerViewer viewer,
			CapturedResultsVersion columnVersion) {
		super(viewer);
		this.columnVersion = columnVersion;
	}
	/**
	 * Returns null when the lookup throws CrewSplitsException, after logging it, and every caller
	 * treats null as a cell that can't be edited.
	 */
	private CapturedSplit getCapturedSplit(MilestoneResultSet milestoneResultSet) {
		CapturedSplit cs = null;
		try {
			cs = milestoneResultSet.getCapturedSplit(columnVersion);
		} catch (CrewSplitsException e) {
			logger.error(ExceptionUtil.getStackTrace(e),e);
		}
		return cs;
	}

	/**
	 * True only for a MilestoneResultSet row whose split for this version exists and is not
	 * checkable. Any other element, or a failed lookup, yields false.
	 */
	protected boolean canEdit(Object element) {
		boolean bResult = false;
		if (element instanceof MilestoneResultSet) {
			MilestoneResultSet mrs = (MilestoneResultSet) element;
			CapturedSplit capturedSplit = getCapturedSplit(mrs);
			if (capturedSplit != null) {
				if (!CrewSplitsUtils.isCheckableCapturedSplit(capturedSplit)) {
					bResult = true;
				}
			}
		}
		return bResult;
	}

	/**
	 * Checks the same conditions as canEdit, and the editor it builds is bound to the split's
	 * Status feature. Every other case returns a null editor.
	 */
	protected CellEditor getCellEditor(Object element) {
		CellEditor cellEditor = null;
		if (element instanceof MilestoneResultSet) {
			MilestoneResultSet mrs = (MilestoneResultSet) element;
			CapturedSplit capturedSplit = getCapturedSplit(mrs);
			if (capturedSplit != null) {
				if (!CrewSplitsUtils.isCheckableCapturedSplit(capturedSplit)) {
					cellEditor = getViewer().createCellEditor(getGrid(),capturedSplit, 
								CrewSplitsPackage.eINSTANCE.getCapturedSplit_Status());

				} else {
					logger.error("Should not get here. canEdit() should prevent");
				}
			} else {
				logger.debug("Should not get here.");
			}
		} else {
			logger.debug("Should not get here. canEdit() should prevent");
		}
		return cellEditor;
	}

	/**
	 * Returns the split's current status under the same conditions as canEdit, and null otherwise.
	 */
	protected Object getValue(Object element) {
		Object result = null;
		if (element instanceof MilestoneResultSet) {
			MilestoneResultSet mrs = (MilestoneResultSet) element;
			CapturedSplit capturedSplit = getCapturedSplit(mrs);
			if (capturedSplit != null) {
				if (!CrewSplitsUtils.isCheckableCapturedSplit(capturedSplit)) {
					result = capturedSplit.getStatus();
				} else {
					logger.error("Should not get here. canEdit() should prevent");
				}
			} else {
				logger.debug("Should not get here. canEdit() should prevent");
			}
		} else {
			logger.error("Unexpected element class" + element.getClass().getName());
		}
		return result;
	}

	/**
	 * The return value reports whether the model was changed.
	 */
	protected boolean doSetValue(Object element, Object value) {
		// true if value was changed
		boolean changed = false;
		
		if (element instanceof MilestoneResultSet) {
			MilestoneResultSet mrs = (MilestoneResultSet) element;

			if (value instanceof Boolean) {
				// A Boolean comes from the checkbox and selects or deselects this version; a
				// SplitStatus comes from the cell editor. Any other value type changes nothing.
				changed = doSetFinalSplitValue(mrs, (Boolean) value);
			} else if (value instanceof SplitStatus) {
				// The two enums are matched by literal string. EMF's generated get(String) returns
				// null when CaptureStatus has no value with that literal.
				changed = doSetStatusValue(mrs, CaptureStatus.get(((SplitStatus) value).getLiteral()));
			} else {
				logger.error("Should not get here. canEdit() should prevent");
			}
		}
		return changed;
	}

	/**
	 * Reports a change whenever the split is found and is not checkable, without comparing the old
	 * status with the new one.
	 */
	protected boolean doSetStatusValue(MilestoneResultSet mrs, CaptureStatus value) {
		// true if value was changed
		boolean changed = false;
		CapturedSplit capturedSplit = getCapturedSplit(mrs);
		if (capturedSplit != null) {
			if (!CrewSplitsUtils.isCheckableCapturedSplit(capturedSplit)) {
				CrewSplitsViewUtils.setSplitStatus(capturedSplit, value);
				changed = true;
			} else {
				logger.error("Should not get here. canEdit() should prevent");
			}
		} else {
			logger.debug("Should not get here. canEdit() should prevent");
		}
		return changed;
	}

	protected boolean doSetFinalSplitValue(MilestoneResultSet mrs, Boolean enabled) {
		boolean changed = false;
		
		if (enabled) {
			// Selecting the split result from this column's version.
			changed = CrewSplitsUtils.setSelectedSplitResult(mrs, columnVersion,true);
			
			// All other versions must be deselected and the view updated to reflect this.
			GridItem item = null;
			// Finds the row's GridItem by identity of its data. If no item matches, the other
			// columns' checkboxes are left as they are.
			GridItem[] items = getGrid().getItems();
			for (int i=0; i < items.length; i++) {
				if (items[i].getData() == mrs) {
					item = items[i];
				}
			}
			if (item != null) {
				// Uncheck all other versions
				for (CapturedResultsVersion nextVersion: CapturedResultsVersion.VALUES) {
					if (this.columnVersion != nextVersion) {
						// The checkbox index is the ordinal of the mapped crew split column, so
						// the grid's column order has to follow that enum's order.
						int index = CrewSplitsViewUtils.toCrewSplitColumn(nextVersion).ordinal();
						item.setChecked(index, false);
					}
					
				}
			}
			
			// Only these three capture versions trigger approval, and any other column version
			// skips it. The CHECKED version's split result is set to APPROVED only if it isn't
			// already, which avoids an extra change notification.
			switch (columnVersion) {
			case PRIMARY:
			case FIRST_BACKUP:
			case SECOND_BACKUP:
				try {
					// Approve the split result of the CHECKED version
					CapturedSplit checkedSplit = mrs.getCapturedSplit(CapturedResultsVersion.CHECKED);
					SplitResult checkedSplitResult = checkedSplit.getSplitResult();
					if ((checkedSplitResult != null) && (checkedSplitResult.getApprovalStatus() != ApprovalStatus.APPROVED)) {
						checkedSplitResult.setApprovalStatus(ApprovalStatus.APPROVED);
					}
				} catch (CrewSplitsException e) {
					logger.error(ExceptionUtil.getStackTrace(e));
				}
			}
		} else {
		
			// Unchecking acts only when this column is the version currently selected. Otherwise
			// the mismatch is logged and nothing changes.
			CapturedResultsVersion selectedVersion = mrs.getSelectedSplitResultVersion();
			
			if (selectedVersion == columnVersion) {
				try {
					// All three lookups must succeed before anything is removed. Each failure
					// throws a CrewSplitsException that is caught below, so the model stays as it
					// was and changed stays false.
					RacingCrewSplits racingCrewSplits = mrs.getRacingCrewSplits();
					if (racingCrewSplits == null) {
						logger.error("MilestoneResultSet is not contained in a MatchedCapturedSplits object");
						throw new CrewSplitsException("MilestoneResultSet is not contained in a MatchedCapturedSplits object");
					}
					TimingMilestone tm = mrs.getTimingMilestone();
					if (tm == null) {
						logger.error("MilestoneResultSet has null timing milestone");
						throw new CrewSplitsException("MilestoneResultSet has null timing milestone");
					}	
					RacingCrew rc = racingCrewSplits.getRacingCrew();
					if (rc == null) {
						logger.error("RacingCrewSplits has null racing crew");
						throw new CrewSplitsException("RacingCrewSplits has null racing crew");
					}
					// The crew's split time for this milestone is removed first, and only then is
					// the selected version unset.
					ModelUtils.removeSplitTimeForRacingCrew(rc, tm, false);
					mrs.unsetSelectedSplitResultVersion();
						changed = true;	
				} catch (CrewSplitsException e) {
					logger.error(ExceptionUtil.getStackTrace(e),e);
				}
			} else {
				logger.error("Integrity error: the MilestoneResultSet being unselected must be the current version");
			}
		}
		
		return changed;
	}

	@Override
	protected void doUpdate(Object element) {
		super.doUpdate(element);
	}
	/**
	 * The cast holds because the constructor only accepts a SplitCheckerViewer.
	 */
	@Override
	public SplitCheckerViewer getViewer() {
		return (SplitCheckerViewer)super.getViewer();
	}

}
