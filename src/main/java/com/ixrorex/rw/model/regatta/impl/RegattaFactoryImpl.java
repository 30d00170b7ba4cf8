/*
 * Creates the regatta objects by classifier id and turns enum strings read from a file into the
 * Java enum constants.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

import org.eclipse.emf.ecore.*;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/** Creates the regatta objects by class id; an enum value read from a string is the Java enum constant. */
public class RegattaFactoryImpl extends EFactoryImpl implements RegattaFactory {
	@Override
	public EObject create(EClass eClass) {
		// A classifier id is the class's position in the package, so 0 to 6 follow the cls calls
		// in RegattaPackageImpl.build; any other id goes to EFactoryImpl.
		return switch (eClass.getClassifierID()) {
		case 0 -> createRegatta();
		case 1 -> new RaceImpl();
		case 2 -> createRacingCrew();
		case 3 -> createRaceCourse();
		case 4 -> new TimingMilestoneImpl();
		case 5 -> createTimingWorkstation();
		case 6 -> createSplitResult();
		default -> super.create(eClass);
		};
	}

	@Override
	public Object createFromString(EDataType eDataType, String value) {
		// For an enum, the base conversion yields an EEnumLiteral; its instance is the Java
		// constant that the typed getters cast to, e.g. a loaded "APPROVED" becomes
		// ApprovalStatus.APPROVED.
		Object result = super.createFromString(eDataType, value);
		return result instanceof EEnumLiteral literal ? literal.getInstance() : result;
	}

	public Regatta createRegatta() { return new RegattaImpl(); }
	public RaceCourse createRaceCourse() { return new RaceCourseImpl(); }
	public TimingWorkstation createTimingWorkstation() { return new TimingWorkstationImpl(); }
	public SplitResult createSplitResult() { return new SplitResultImpl(); }
	public RacingCrew createRacingCrew() { return new RacingCrewImpl(); }
}
