package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** The split results of one capture version at one timing milestone. */
public interface TimingWorkstation extends EObject {
	/**
	 * Together with getTimingMilestone this is a workstation's key; lookups use the first match.
	 */
	CapturedResultsVersion getVersion();
	void setVersion(CapturedResultsVersion value);
	TimingMilestone getTimingMilestone();
	void setTimingMilestone(TimingMilestone value);
	EList<SplitResult> getSplitResults();
}
