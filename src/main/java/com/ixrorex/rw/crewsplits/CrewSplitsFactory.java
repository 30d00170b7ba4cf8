/*
 * Typed creation of the root and the race splits; eINSTANCE is the factory of the package that is
 * built on first access.
 */
package com.ixrorex.rw.crewsplits;

import org.eclipse.emf.ecore.EFactory;

/** Creates the crew splits objects. */
public interface CrewSplitsFactory extends EFactory {
	CrewSplitsFactory eINSTANCE = (CrewSplitsFactory) CrewSplitsPackage.eINSTANCE.getEFactoryInstance();

	CrewSplitsRoot createCrewSplitsRoot();
	RaceSplits createRaceSplits();
}
