package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.RegattaPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/** Base of the regatta objects (EClass named like the class): all values in EMF's dynamic settings. */
public abstract class RegattaObjectImpl extends MinimalEObjectImpl.Container {
	@Override
	protected EClass eStaticClass() {
		// "RacingCrewImpl" gives "RacingCrew"; every "Impl" in the class name is removed.
		return (EClass)RegattaPackage.eINSTANCE.getEClassifier(getClass().getSimpleName().replace("Impl", ""));
	}

	@Override
	protected int eStaticFeatureCount() {
		// Zero, so every feature is kept in EMF's dynamic settings.
		return 0;
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(int featureId) {
		return (T)eGet(featureId, true, true);
	}
}
