package com.ixrorex.rw.model.regatta;

/** The status of a crew in its race. */
public enum RacingCrewStatusType implements RegattaEnumerator {
	/**
	 * The order fixes each EMF value: ENTERED is 0 and DISQUALIFIED is 3.
	 */
	ENTERED, DID_NOT_START, DID_NOT_FINISH, DISQUALIFIED
}
