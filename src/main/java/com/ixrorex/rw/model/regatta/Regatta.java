package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** A regatta: its races, race courses and timing workstations. */
public interface Regatta extends EObject {
	EList<Race> getRaces();
	EList<RaceCourse> getRaceCourses();
	/**
	 * All three lists are containments. SplitUtils looks up workstations here by milestone and
	 * version.
	 */
	EList<TimingWorkstation> getTimingWorkstations();
}
