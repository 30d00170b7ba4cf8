package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.ecore.EObject;

/** A crew in a race; its bow number is unique in the regatta. */
public interface RacingCrew extends EObject {
	String getName();
	int getBowNumber();
	void setBowNumber(int value);
	RacingCrewStatusType getStatus();
	void setStatus(RacingCrewStatusType value);
	/**
	 * The containing race, as the opposite of getRacingCrews; null while the crew is in no race.
	 */
	Race getRace();
}
