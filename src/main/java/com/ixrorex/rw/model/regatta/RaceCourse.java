package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** A race course, holding its timing milestones in course order. */
public interface RaceCourse extends EObject {
	String getName();
	void setName(String value);
	/**
	 * A containment list; the milestones belong to this course.
	 */
	EList<TimingMilestone> getTimingMilestones();
}
