package com.ixrorex.rw.crewsplits;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Status of a captured split, with the literals of CaptureStatus.
 */
public enum SplitStatus implements Enumerator {
	/**
	 * toSplitStatus maps by name, so these names must equal CaptureStatus's. The order gives
	 * getValue.
	 */
	OK, MISSED, DID_NOT_START, DID_NOT_FINISH;

	public int getValue() { return ordinal(); }
	public String getName() { return name(); }
	public String getLiteral() { return name(); }
}
