/*
 * Reads and writes a workstation's version, milestone and split result list by feature id.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

import org.eclipse.emf.common.util.EList;

public class TimingWorkstationImpl extends RegattaObjectImpl implements TimingWorkstation {
	/**
	 * Ids 0 to 7 hold the six strings, enabled and lastSynchronized, so version is 8; id 10 is
	 * raceCourse.
	 */
	public CapturedResultsVersion getVersion() { return get(8); }
	public void setVersion(CapturedResultsVersion value) { eSet(8, value); }
	public TimingMilestone getTimingMilestone() { return get(9); }
	public void setTimingMilestone(TimingMilestone value) { eSet(9, value); }
	public EList<SplitResult> getSplitResults() { return get(11); }
}
