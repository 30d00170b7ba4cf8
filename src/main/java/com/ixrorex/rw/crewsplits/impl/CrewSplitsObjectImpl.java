package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CrewSplitsPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Base of the crew splits objects: the EClass is named like the Impl class; all values live in EMF's dynamic settings.
 */
public abstract class CrewSplitsObjectImpl extends MinimalEObjectImpl.Container {
	@Override
	protected EClass eStaticClass() {
		return (EClass)CrewSplitsPackage.eINSTANCE.getEClassifier(getClass().getSimpleName().replace("Impl", ""));
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(int featureId) {
		return (T)eGet(featureId, true, true);
	}
}
