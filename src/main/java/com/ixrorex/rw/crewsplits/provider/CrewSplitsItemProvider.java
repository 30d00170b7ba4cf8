/*
 * Gives tree text and table cell text for the root, race splits, crew splits and captured splits,
 * with columns indexed by CrewSplitColumn. Result set rows come from the
 * MilestoneResultSetItemProvider subclass. A cell with nothing to show returns an empty string.
 */
package com.ixrorex.rw.crewsplits.provider;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ITableItemColorProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;

/**
 * Item provider of the other classes; the reflective one gives children (containments), property descriptors and
 * viewer notifications. Colors and column images are null.
 */
public class CrewSplitsItemProvider extends ReflectiveItemProvider implements ITableItemLabelProvider, ITableItemColorProvider {
	public CrewSplitsItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public String getText(Object object) {
		if (object instanceof RaceSplits raceSplits) {
			// A race splits without a race shows an empty label.
			return raceSplits.getRace() == null ? "" : raceSplits.getRace().getName();
		}
		if (object instanceof RacingCrewSplits crewSplits) {
			// E.g. bow 3 with no racing crew shows "3 ".
			return crewSplits.getBowNumber() + " " + (crewSplits.getRacingCrew() == null ? "" : crewSplits.getRacingCrew().getName());
		}
		// Any other object, such as the root, is labeled "Crew Splits".
		return object instanceof CapturedSplit capturedSplit ? capturedSplit.getVersion().name() : "Crew Splits";
	}

	@Override
	public String getColumnText(Object object, int columnIndex) {
		// columnIndex must lie within the range of the enum's values.
		CrewSplitColumn column = CrewSplitColumn.values()[columnIndex];
		if (column == CrewSplitColumn.CREW) {
			return getText(object);
		}
		// A crew row shows only its crew's status, and only in the STATUS column.
		if (object instanceof RacingCrewSplits crewSplits && column == CrewSplitColumn.STATUS && crewSplits.getRacingCrew() != null) {
			return crewSplits.getRacingCrew().getStatus().name();
		}
		if (object instanceof CapturedSplit capturedSplit) {
			if (column == CrewSplitColumn.STATUS) {
				return capturedSplit.getStatus().name();
			}
			// A capture's time appears only in its own version's column, e.g. a FIRST_BACKUP
			// capture in FIRST_BACKUP_SPLIT (index 2).
			if (column == CrewSplitColumn.of(capturedSplit.getVersion()) && capturedSplit.getSplitResult() != null) {
				return CrewSplitsUtils.formatTime(capturedSplit.getSplitResult().getTime());
			}
		}
		return "";
	}
}
