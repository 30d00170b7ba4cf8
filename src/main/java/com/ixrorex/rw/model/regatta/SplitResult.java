package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.ecore.EObject;

/** One crew's split at a workstation; the time is the elapsed race time in ms, null while not captured. */
public interface SplitResult extends EObject {
	/**
	 * Lookups in SplitUtils and ModelUtils match on this number, not on getRacingCrew.
	 */
	int getBowNumber();
	void setBowNumber(int value);
	Long getTime();
	void setTime(Long value);
	RacingCrew getRacingCrew();
	void setRacingCrew(RacingCrew value);
	CaptureStatus getCaptureStatus();
	void setCaptureStatus(CaptureStatus value);
	ApprovalStatus getApprovalStatus();
	void setApprovalStatus(ApprovalStatus value);
}
