package com.ixrorex.rw.model.regatta;

/** Whether a checked split result is approved. */
public enum ApprovalStatus implements RegattaEnumerator {
	/**
	 * The value is the ordinal, so reordering the constants changes their EMF values.
	 */
	NOT_APPROVED, APPROVED
}
