/*
 * Fills each cell of a result set row from the set's captured splits. The cells are one time per
 * capture, the signed differences between the three captures, the CHECKED time and the time of the
 * selected version. The last column holds the approval status of the CHECKED split result.
 * CrewSplitsUtils formats the times and deltas.
 */
package com.ixrorex.rw.crewsplits.provider;

import static com.ixrorex.rw.crewsplits.util.CrewSplitsUtils.findCapturedSplit;
import static com.ixrorex.rw.crewsplits.util.CrewSplitsUtils.formatDelta;
import static com.ixrorex.rw.crewsplits.util.CrewSplitsUtils.formatTime;
import static com.ixrorex.rw.crewsplits.util.CrewSplitsUtils.getTime;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.SECOND_BACKUP;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;

import org.eclipse.emf.common.notify.AdapterFactory;

/** Item provider of the result set rows: milestone, captures, deltas, checked and final time, approval. */
public class MilestoneResultSetItemProvider extends CrewSplitsItemProvider {
	/** The grid's columns in creation order: a column's index is its ordinal. */
	public static enum CrewSplitColumn {
		/**
		 * Reordering these would break of() and the VALUES lookup in getColumnText, since both
		 * turn positions into versions.
		 */
		CREW, PRIMARY_SPLIT, FIRST_BACKUP_SPLIT, SECOND_BACKUP_SPLIT, DELTA1_SPLIT, DELTA2_SPLIT, DELTA3_SPLIT, CHECKED_SPLIT, FINAL_SPLIT, STATUS;

		/** The time column of a version. */
		public static CrewSplitColumn of(CapturedResultsVersion version) {
			// Adding 1 to the ordinal skips CREW, e.g. ordinal 1 gives FIRST_BACKUP_SPLIT; CHECKED
			// maps past the delta columns.
			return version == CHECKED ? CHECKED_SPLIT : values()[version.ordinal() + 1];
		}
	}

	public MilestoneResultSetItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public String getText(Object object) {
		MilestoneResultSet set = (MilestoneResultSet) object;
		return set.getTimingMilestone() == null ? "" : set.getTimingMilestone().getName();
	}

	@Override
	public String getColumnText(Object object, int columnIndex) {
		MilestoneResultSet set = (MilestoneResultSet) object;
		switch (CrewSplitColumn.values()[columnIndex]) {
		case CREW:
			return getText(object);
		case PRIMARY_SPLIT, FIRST_BACKUP_SPLIT, SECOND_BACKUP_SPLIT:
			// The column index minus one picks the version, e.g. SECOND_BACKUP_SPLIT (3) reads
			// VALUES.get(2).
			return captureText(set, CapturedResultsVersion.VALUES.get(columnIndex - 1));
		case DELTA1_SPLIT:
			// E.g. primary 105320 ms and first backup 105200 ms give "+0.12"; a missing time gives
			// "".
			return formatDelta(getTime(set, PRIMARY), getTime(set, FIRST_BACKUP));
		case DELTA2_SPLIT:
			return formatDelta(getTime(set, PRIMARY), getTime(set, SECOND_BACKUP));
		case DELTA3_SPLIT:
			return formatDelta(getTime(set, FIRST_BACKUP), getTime(set, SECOND_BACKUP));
		case CHECKED_SPLIT:
			return formatTime(getTime(set, CHECKED));
		case FINAL_SPLIT:
			// Follows the selected version, which match and setSelectedSplitResult in
			// CrewSplitsUtils maintain.
			return formatTime(getTime(set, set.getSelectedSplitResultVersion()));
		default:
			// Only STATUS reaches this branch. It shows the approval status of the CHECKED split
			// result, or an empty string when there is no CHECKED capture or result.
			CapturedSplit checked = findCapturedSplit(set, CHECKED);
			return checked == null || checked.getSplitResult() == null ? "" : checked.getSplitResult().getApprovalStatus().name();
		}
	}

	/** The capture's time, or its status when it has no time and is not OK. */
	private static String captureText(MilestoneResultSet set, CapturedResultsVersion version) {
		CapturedSplit capturedSplit = findCapturedSplit(set, version);
		Long time = getTime(set, version);
		// E.g. no time with status MISSED shows "MISSED", and no time with status OK shows "". A
		// time always wins over the status.
		return time != null || capturedSplit == null || capturedSplit.getStatus() == SplitStatus.OK ? formatTime(time) : capturedSplit.getStatus().name();
	}
}
