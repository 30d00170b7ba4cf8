package com.ixrorex.rw.model.regatta;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/** A race of a regatta, holding its racing crews. */
public interface Race extends EObject {
	String getName();
	Date getStartTime();
	RaceStatusType getStatus();
	/**
	 * A containment list; each crew's getRace is the opposite end of it.
	 */
	EList<RacingCrew> getRacingCrews();
}
