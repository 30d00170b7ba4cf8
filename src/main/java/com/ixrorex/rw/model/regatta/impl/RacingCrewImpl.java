/*
 * Reads and writes a crew's features by ids 0 to 3, in RegattaPackageImpl's order.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

public class RacingCrewImpl extends RegattaObjectImpl implements RacingCrew {
	public String getName() { return get(0); }
	public int getBowNumber() { return get(1); }
	public void setBowNumber(int value) { eSet(1, value); }
	public RacingCrewStatusType getStatus() { return get(2); }
	public void setStatus(RacingCrewStatusType value) { eSet(2, value); }
	/**
	 * race is the opposite of Race.racingCrews, so it follows the race whose list holds the crew.
	 */
	public Race getRace() { return get(3); }
}
