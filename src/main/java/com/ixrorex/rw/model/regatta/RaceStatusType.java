package com.ixrorex.rw.model.regatta;

/** The status of a race; SCHEDULED means not yet raced. */
public enum RaceStatusType implements RegattaEnumerator {
	/**
	 * Literals are the constant names, so renaming a constant changes the form stored in XMI.
	 */
	SCHEDULED, PRELIMINARY, OFFICIAL, PROTESTED
}
