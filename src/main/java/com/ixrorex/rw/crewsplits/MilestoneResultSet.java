package com.ixrorex.rw.crewsplits;

import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.TimingMilestone;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** The captured splits of one crew at one timing milestone, and the version selected as its time. */
public interface MilestoneResultSet extends EObject {
	TimingMilestone getTimingMilestone();
	/**
	 * A containment list in the order of the versions given on update. At most one split per
	 * version is expected.
	 */
	EList<CapturedSplit> getCapturedSplit();
	/** The captured split of the version; null when none, an exception when several. */
	CapturedSplit getCapturedSplit(CapturedResultsVersion version) throws CrewSplitsException;
	/** Null while unset. */
	CapturedResultsVersion getSelectedSplitResultVersion();
	void setSelectedSplitResultVersion(CapturedResultsVersion version);
	/**
	 * Tells an unset selection apart from a set one; only the unset state reads as null.
	 */
	boolean isSetSelectedSplitResultVersion();
	void unsetSelectedSplitResultVersion();
	/**
	 * The container, or null when not contained.
	 */
	RacingCrewSplits getRacingCrewSplits();
}
