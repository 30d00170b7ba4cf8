/*
 * Creates the regatta objects that the model utilities add to a regatta.
 */
package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.ecore.EFactory;

/** Creates the regatta model's objects. */
public interface RegattaFactory extends EFactory {
	/**
	 * Reads the package's factory, a RegattaFactoryImpl, so the package is built first.
	 */
	RegattaFactory eINSTANCE = (RegattaFactory)RegattaPackage.eINSTANCE.getEFactoryInstance();

	Regatta createRegatta();
	RaceCourse createRaceCourse();
	TimingWorkstation createTimingWorkstation();
	SplitResult createSplitResult();
	RacingCrew createRacingCrew();
}
