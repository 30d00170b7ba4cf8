package com.ixrorex.rw.crewsplits;

import com.ixrorex.rw.model.regatta.Race;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** The splits of one race: one RacingCrewSplits per crew, by bow number. */
public interface RaceSplits extends EObject {
	/**
	 * Feature 0 is the key sync uses to match this object to a race.
	 */
	Race getRace();
	void setRace(Race value);
	EList<RacingCrewSplits> getRacingCrewSplits();
}
