package com.ixrorex.rw.crewsplits;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** Root of the crew splits tree: one RaceSplits per shown race. */
public interface CrewSplitsRoot extends EObject {
	/**
	 * A containment list whose order follows the races passed to updateSplits.
	 */
	EList<RaceSplits> getRaceSplits();
}
