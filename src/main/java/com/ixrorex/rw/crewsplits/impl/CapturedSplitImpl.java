/*
 * Captured split whose values sit in generic feature slots, in the order build() declares them: 0
 * version, 1 split result, 2 status. Its result set is its container.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.SplitResult;

public class CapturedSplitImpl extends CrewSplitsObjectImpl implements CapturedSplit {
	/**
	 * There is no setter here; sync sets the version through eSet when it creates the object.
	 */
	public CapturedResultsVersion getVersion() { return get(0); }
	public SplitResult getSplitResult() { return get(1); }
	public void setSplitResult(SplitResult value) { eSet(1, value); }
	public SplitStatus getStatus() { return get(2); }
	public void setStatus(SplitStatus value) { eSet(2, value); }
	public MilestoneResultSet getMilestoneResultSet() { return (MilestoneResultSet)eContainer(); }
}
