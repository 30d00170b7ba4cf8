package com.ixrorex.rw.model.regatta;

import java.util.List;

/** The capture a timing workstation holds; CHECKED holds the time chosen as the crew's time. */
public enum CapturedResultsVersion implements RegattaEnumerator {
	PRIMARY, FIRST_BACKUP, SECOND_BACKUP, CHECKED;

	/**
	 * Immutable and in declaration order, with PRIMARY first and CHECKED last.
	 */
	public static final List<CapturedResultsVersion> VALUES = List.of(values());
}
