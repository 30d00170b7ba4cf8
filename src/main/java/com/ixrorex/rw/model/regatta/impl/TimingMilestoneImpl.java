/*
 * Reads a milestone's name at id 0; distance, at id 1, has no getter.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.TimingMilestone;

public class TimingMilestoneImpl extends RegattaObjectImpl implements TimingMilestone {
	public String getName() { return get(0); }
}
