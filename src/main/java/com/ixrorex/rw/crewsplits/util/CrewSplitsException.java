package com.ixrorex.rw.crewsplits.util;

/** A crew splits object that is not where the operation needs it, or an ambiguous one. */
public class CrewSplitsException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, so callers of check-based methods must handle misplaced or ambiguous
	 * sets.
	 */
	public CrewSplitsException(String message) {
		super(message);
	}
}
