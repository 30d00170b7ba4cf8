package com.ixrorex.rw.crewsplits;

import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.SplitResult;

import org.eclipse.emf.ecore.EObject;

/** One version's capture of a crew at a milestone, linked to its split result when there is one. */
public interface CapturedSplit extends EObject {
	/**
	 * No setter: the version is fixed when sync creates the split and serves as its key.
	 */
	CapturedResultsVersion getVersion();
	SplitResult getSplitResult();
	void setSplitResult(SplitResult value);
	SplitStatus getStatus();
	void setStatus(SplitStatus value);
	/**
	 * The container, or null when the split is not contained.
	 */
	MilestoneResultSet getMilestoneResultSet();
}
