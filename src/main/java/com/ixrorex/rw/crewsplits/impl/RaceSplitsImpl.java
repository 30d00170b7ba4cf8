/*
 * Race splits: slot 0 is the race, which sync matches on; slot 1 holds the crews' splits, which
 * updateSplits orders by bow number.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.model.regatta.Race;

import org.eclipse.emf.common.util.EList;

public class RaceSplitsImpl extends CrewSplitsObjectImpl implements RaceSplits {
	public Race getRace() { return get(0); }
	public void setRace(Race value) { eSet(0, value); }
	public EList<RacingCrewSplits> getRacingCrewSplits() { return get(1); }
}
