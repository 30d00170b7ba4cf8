/*
 * Result set over generic slots: 0 timing milestone, 1 captured splits, 2 selected version. Its
 * crew splits is its container.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.TimingMilestone;

import java.util.List;

import org.eclipse.emf.common.util.EList;

public class MilestoneResultSetImpl extends CrewSplitsObjectImpl implements MilestoneResultSet {
	public TimingMilestone getTimingMilestone() { return get(0); }
	public EList<CapturedSplit> getCapturedSplit() { return get(1); }
	/**
	 * Checks eIsSet first, so an unset version always reads as null.
	 */
	public CapturedResultsVersion getSelectedSplitResultVersion() { return eIsSet(2) ? get(2) : null; }
	public void setSelectedSplitResultVersion(CapturedResultsVersion value) { eSet(2, value); }
	public boolean isSetSelectedSplitResultVersion() { return eIsSet(2); }
	public void unsetSelectedSplitResultVersion() { eUnset(2); }
	public RacingCrewSplits getRacingCrewSplits() { return (RacingCrewSplits)eContainer(); }

	public CapturedSplit getCapturedSplit(CapturedResultsVersion version) throws CrewSplitsException {
		// Versions are compared by identity. More than one match throws, unlike
		// CrewSplitsUtils.findCapturedSplit, which takes the first. E.g. two PRIMARY captures make
		// this throw; zero captures give null.
		List<CapturedSplit> found = getCapturedSplit().stream().filter(capturedSplit -> capturedSplit.getVersion() == version).toList();
		if (found.size() > 1) {
			throw new CrewSplitsException("Several captured splits of version " + version);
		}
		return found.isEmpty() ? null : found.get(0);
	}
}
