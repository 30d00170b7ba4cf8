/*
 * Maps captured-results versions to the grid's per-version checkbox columns and keeps a grid row's
 * check and gray states in line with its milestone result set. getCheckedVersions reads a row's
 * ticked columns as versions, and toCrewSplitColumn goes the other way. updateCheckedState uses
 * that mapping to tick the selected version and to gray out splits that cannot be ticked.
 * setSplitStatus writes a capture status to a captured split and to the regatta model's matching
 * split result. Column indices are the ordinals of CrewSplitColumn constants, so the grid's column
 * order must follow that enum's order.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.CaptureStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingMilestone;
import com.ixrorex.rw.model.regatta.TimingWorkstation;
import com.ixrorex.rw.model.utils.ModelIntegrityException;
import com.ixrorex.rw.model.utils.SplitUtils;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.nebula.widgets.grid.GridItem;

/**
 * Utility class to support crew splits viewing/editing in a table/tree format 
 */
public class CrewSplitsViewUtils {
	private static Logger logger = LogManager.getLogger(CrewSplitsViewUtils.class);
	
	/**
	 * The list order is always primary, first backup, second backup, checked, whatever order the
	 * boxes were ticked in; for example, primary and checked ticked gives [PRIMARY, CHECKED]. It
	 * is empty when nothing is ticked.
	 */
	public static List<CapturedResultsVersion> getCheckedVersions(GridItem gridItem) {
		List<CapturedResultsVersion> checkedVersions = new ArrayList<>();
		boolean primarySplitChecked = gridItem.getChecked(CrewSplitColumn.PRIMARY_SPLIT.ordinal());
		boolean firstBackupSplitChecked = gridItem.getChecked(CrewSplitColumn.FIRST_BACKUP_SPLIT.ordinal());
		boolean secondBackupSplitChecked = gridItem.getChecked(CrewSplitColumn.SECOND_BACKUP_SPLIT.ordinal());
		boolean checkedSplitChecked = gridItem.getChecked(CrewSplitColumn.CHECKED_SPLIT.ordinal());

		if (primarySplitChecked)
			checkedVersions.add(CapturedResultsVersion.PRIMARY);
		if (firstBackupSplitChecked)
			checkedVersions.add(CapturedResultsVersion.FIRST_BACKUP);
		if (secondBackupSplitChecked)
			checkedVersions.add(CapturedResultsVersion.SECOND_BACKUP);
		if (checkedSplitChecked)
			checkedVersions.add(CapturedResultsVersion.CHECKED);
		return checkedVersions;
	}

	/**
	 * A null argument makes the switch throw NullPointerException. The default branch is reached
	 * only by a version constant not listed here; it logs the value and falls back to the primary
	 * column so callers still get a usable index.
	 */
	public static CrewSplitColumn toCrewSplitColumn(CapturedResultsVersion capturedResultsVersion) {
		CrewSplitColumn crewSplitColumn;
		switch(capturedResultsVersion) {
		case PRIMARY:
			crewSplitColumn = CrewSplitColumn.PRIMARY_SPLIT;
			break;
		case FIRST_BACKUP:
			crewSplitColumn = CrewSplitColumn.FIRST_BACKUP_SPLIT;
			break;
		case SECOND_BACKUP:
			crewSplitColumn = CrewSplitColumn.SECOND_BACKUP_SPLIT;
			break;
		case CHECKED:
			crewSplitColumn = CrewSplitColumn.CHECKED_SPLIT;
			break;
		default:
			logger.error(new StringBuilder("Don't know how to handle selected split version ").append(capturedResultsVersion).toString());
			crewSplitColumn = CrewSplitColumn.PRIMARY_SPLIT;
			break;
		}
		return crewSplitColumn;
	}
	
	/**
	 * Rows whose data is not a MilestoneResultSet are left as they are. Only the selected
	 * version's column can be ticked or unticked here; other columns keep their check state. Each
	 * setter is guarded by a getter so cells already in the wanted state are not rewritten.
	 */
	public static void updateCheckedState(GridItem gridItem) throws CrewSplitsException {
		Object data = gridItem.getData();
		if (data instanceof MilestoneResultSet) {
			MilestoneResultSet milestoneResultSet = (MilestoneResultSet)data;
			// First, set the selected split result if there is one
			if (milestoneResultSet.isSetSelectedSplitResultVersion()) {
				CapturedResultsVersion selectedVersion = milestoneResultSet.getSelectedSplitResultVersion();
				CrewSplitColumn crewSplitColumn = toCrewSplitColumn(selectedVersion);
				int columnIndex = crewSplitColumn.ordinal();
				CapturedSplit selectedCapturedSplit = milestoneResultSet.getCapturedSplit(selectedVersion);
				// The selected split is ticked only when all three exist: the captured split, its
				// SplitResult and that result's time.
				if (selectedCapturedSplit != null && selectedCapturedSplit.getSplitResult() != null && 
						selectedCapturedSplit.getSplitResult().getTime() != null) {
					if (!gridItem.getChecked(columnIndex)) {
						gridItem.setChecked(columnIndex, true);
						logger.debug(new StringBuilder("Setting checkbox for ").append(selectedVersion)
								.append(" split for bow ").append(milestoneResultSet.getRacingCrewSplits().getBowNumber())
								.toString());
					}
				} else {
					// Selected split has no timed result - uncheck it
					if (gridItem.getChecked(columnIndex)) {
						gridItem.setChecked(columnIndex, false);
					}
				}
			}
			// Second, update the graying of the different split columns
			List<CapturedSplit> capturedSplits = milestoneResultSet.getCapturedSplit();

			for (CapturedSplit capturedSplit : capturedSplits) {
				CrewSplitColumn crewSplitColumn = toCrewSplitColumn(capturedSplit.getVersion());
				int columnIndex = crewSplitColumn.ordinal();
				if (CrewSplitsUtils.isCheckableCapturedSplit(capturedSplit)) {
					// Checkable is changed only when the grayed state flips, so it stays paired
					// with the gray state only if the two already agreed before this call.
					if (gridItem.getGrayed(columnIndex)) {
						gridItem.setGrayed(columnIndex, false);
						gridItem.setCheckable(crewSplitColumn.ordinal(), true);
					}
				} else {
					if (!gridItem.getGrayed(columnIndex)) {
						gridItem.setGrayed(columnIndex, true);
						gridItem.setCheckable(crewSplitColumn.ordinal(), false);					
					}
				}
			}
		}
	}

	/**
	 * The captured split's own status is always set. The model split result is updated only when
	 * both the milestone result set and its timing milestone are present.
	 */
	public static void setSplitStatus(CapturedSplit capturedSplit, CaptureStatus captureStatus) {
		capturedSplit.setStatus(CrewSplitsUtils.toSplitStatus(captureStatus));
		MilestoneResultSet milestoneResultSet = capturedSplit.getMilestoneResultSet();
		if (milestoneResultSet != null) {
			TimingMilestone timingMilestone = milestoneResultSet.getTimingMilestone();
			if (timingMilestone != null) {
				SplitResult splitResult = capturedSplit.getSplitResult();
				// With no split result attached, one is obtained from SplitUtils through the
				// workstation for this split's version, keyed by bow number. It is used only for
				// this status update and is not stored on the captured split.
				if (splitResult == null) {
					CapturedResultsVersion version = capturedSplit.getVersion();
					Regatta regatta = RegattaModelManager.getEDocumentManager().getRegatta();
					TimingWorkstation timingWorkstation = SplitUtils.findOrCreateTimingWorkstation(regatta, timingMilestone, version);
					try {
						RacingCrewSplits racingCrewSplits = milestoneResultSet.getRacingCrewSplits();
						if (racingCrewSplits != null) {
							splitResult = SplitUtils.findOrCreateSplitResult(timingWorkstation, racingCrewSplits.getBowNumber());
						}
					} catch (ModelIntegrityException e) {
						logger.error(ExceptionUtil.getStackTrace(e), e);
						// On a model integrity error, or when there is no racing crew, splitResult
						// stays null, so only the captured split's status changes.
						splitResult = null;
					}
				}
				if (splitResult != null) {
					splitResult.setCaptureStatus(captureStatus);
				}
			}
		}
	}
}
