/*
 * Stores a race course's name and milestone list at feature ids 0 and 1, in the order
 * RegattaPackageImpl adds them.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.RaceCourse;
import com.ixrorex.rw.model.regatta.TimingMilestone;

import org.eclipse.emf.common.util.EList;

public class RaceCourseImpl extends RegattaObjectImpl implements RaceCourse {
	public String getName() { return get(0); }
	public void setName(String value) { eSet(0, value); }
	public EList<TimingMilestone> getTimingMilestones() { return get(1); }
}
