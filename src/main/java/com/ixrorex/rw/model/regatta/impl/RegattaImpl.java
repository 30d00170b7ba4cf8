/*
 * Returns the regatta's three containment lists at ids 1 to 3; id 0 is the name attribute, which
 * has no getter here.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

import org.eclipse.emf.common.util.EList;

public class RegattaImpl extends RegattaObjectImpl implements Regatta {
	public EList<Race> getRaces() { return get(1); }
	public EList<RaceCourse> getRaceCourses() { return get(2); }
	public EList<TimingWorkstation> getTimingWorkstations() { return get(3); }
}
