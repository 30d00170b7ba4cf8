/*
 * Creates crew splits objects for EMF by mapping each classifier id to its Impl class.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CrewSplitsFactory;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.RaceSplits;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the crew splits objects by class id.
 */
public class CrewSplitsFactoryImpl extends EFactoryImpl implements CrewSplitsFactory {
	@Override
	public EObject create(EClass eClass) {
		// The ids follow the order in which build() creates the classes: root 0, race splits 1,
		// crew splits 2, result set 3, captured split 4. Any other id goes to EFactoryImpl.
		return switch (eClass.getClassifierID()) {
		case 0 -> createCrewSplitsRoot();
		case 1 -> createRaceSplits();
		case 2 -> new RacingCrewSplitsImpl();
		case 3 -> new MilestoneResultSetImpl();
		case 4 -> new CapturedSplitImpl();
		default -> super.create(eClass);
		};
	}

	public CrewSplitsRoot createCrewSplitsRoot() { return new CrewSplitsRootImpl(); }
	public RaceSplits createRaceSplits() { return new RaceSplitsImpl(); }
}
