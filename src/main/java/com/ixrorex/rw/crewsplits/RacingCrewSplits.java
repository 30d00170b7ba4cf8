package com.ixrorex.rw.crewsplits;

import com.ixrorex.rw.model.regatta.RacingCrew;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** The splits of one crew: one MilestoneResultSet per timing milestone, in course order. */
public interface RacingCrewSplits extends EObject {
	/**
	 * No setter: the crew is the key, set when sync creates the object.
	 */
	RacingCrew getRacingCrew();
	int getBowNumber();
	/**
	 * Copied from the crew on every update.
	 */
	void setBowNumber(int value);
	EList<MilestoneResultSet> getMilestoneResultSet();
	RaceSplits getRaceSplits();
}
