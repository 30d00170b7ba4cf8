/*
 * Crew splits: slot 0 is the racing crew, which sync matches on; slot 1 is a copy of the crew's
 * bow number that updateSplits refreshes; slot 2 holds one result set per milestone.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.model.regatta.RacingCrew;

import org.eclipse.emf.common.util.EList;

public class RacingCrewSplitsImpl extends CrewSplitsObjectImpl implements RacingCrewSplits {
	public RacingCrew getRacingCrew() { return get(0); }
	public int getBowNumber() { return get(1); }
	public void setBowNumber(int value) { eSet(1, value); }
	public EList<MilestoneResultSet> getMilestoneResultSet() { return get(2); }
	public RaceSplits getRaceSplits() { return (RaceSplits)eContainer(); }
}
