package com.ixrorex.rw.model.regatta;

/** The status of one capture of a crew at a timing milestone. */
public enum CaptureStatus implements RegattaEnumerator {
	OK, MISSED, DID_NOT_START, DID_NOT_FINISH;

	/**
	 * An unknown literal throws IllegalArgumentException; null throws NullPointerException.
	 */
	public static CaptureStatus get(String literal) { return valueOf(literal); }
}
