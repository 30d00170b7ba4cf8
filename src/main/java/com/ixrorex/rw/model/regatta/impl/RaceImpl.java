/*
 * Reads a race's features by id: name 0, startTime 1, status 2 and the crew list 3, as
 * RegattaPackageImpl orders them.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

import java.util.Date;

import org.eclipse.emf.common.util.EList;

public class RaceImpl extends RegattaObjectImpl implements Race {
	public String getName() { return get(0); }
	public Date getStartTime() { return get(1); }
	public RaceStatusType getStatus() { return get(2); }
	public EList<RacingCrew> getRacingCrews() { return get(3); }
}
