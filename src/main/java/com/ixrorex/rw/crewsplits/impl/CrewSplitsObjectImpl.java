package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.model.regatta.impl.RegattaObjectImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * Base of the crew splits objects: the EClass is named like the Impl class; all values live in EMF's dynamic settings.
 */
public abstract class CrewSplitsObjectImpl extends RegattaObjectImpl {
	@Override
	protected EClass eStaticClass() {
		// Each Impl class must be named after its model class plus "Impl". For example,
		// RaceSplitsImpl looks up RaceSplits.
		return (EClass)CrewSplitsPackage.eINSTANCE.getEClassifier(getClass().getSimpleName().replace("Impl", ""));
	}
}
