/*
 * Reads and writes a split result's features by id, in the order RegattaPackageImpl adds them.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

public class SplitResultImpl extends RegattaObjectImpl implements SplitResult {
	/**
	 * Id 0 is the string id attribute, so these features start at 1.
	 */
	public int getBowNumber() { return get(1); }
	public void setBowNumber(int value) { eSet(1, value); }
	public Long getTime() { return get(2); }
	public void setTime(Long value) { eSet(2, value); }
	public RacingCrew getRacingCrew() { return get(3); }
	public void setRacingCrew(RacingCrew value) { eSet(3, value); }
	public CaptureStatus getCaptureStatus() { return get(4); }
	public void setCaptureStatus(CaptureStatus value) { eSet(4, value); }
	public ApprovalStatus getApprovalStatus() { return get(5); }
	public void setApprovalStatus(ApprovalStatus value) { eSet(5, value); }
}
