/*
 * Builds an Ecore package in code from Java types. Each helper creates one classifier or feature
 * and appends it, so the order of calls fixes classifier ids (position in the package) and feature
 * ids (position in the owning class).
 */
package com.ixrorex.rw.model.regatta.impl;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/** An EPackage built in code, registered under its nsURI: the helpers that add its classifiers and features. */
public abstract class ModelPackageImpl extends EPackageImpl {
	private static final EcoreFactory F = EcoreFactory.eINSTANCE;

	/**
	 * Name and namespace prefix are both the given name, e.g. "regatta".
	 */
	protected ModelPackageImpl(String nsURI, EFactory factory, String name) {
		super(nsURI, factory);
		setName(name);
		setNsPrefix(name);
		setNsURI(nsURI);
	}

	/**
	 * The EClass takes the Java type's simple name, e.g. RacingCrew, the name RegattaObjectImpl
	 * looks up after dropping "Impl".
	 */
	protected EClass cls(Class<?> instanceClass) {
		EClass c = F.createEClass();
		c.setName(instanceClass.getSimpleName());
		c.setInstanceClass(instanceClass);
		getEClassifiers().add(c);
		return c;
	}

	/**
	 * One literal per constant in declaration order; with RegattaEnumerator, each literal's value
	 * is the ordinal and its name and literal are the constant's name.
	 */
	protected EEnum en(Class<? extends Enumerator> instanceClass) {
		EEnum e = F.createEEnum();
		e.setName(instanceClass.getSimpleName());
		e.setInstanceClass(instanceClass);
		for (Enumerator value : instanceClass.getEnumConstants()) {
			addEEnumLiteral(e, value);
		}
		getEClassifiers().add(e);
		return e;
	}

	/** One attribute per name; returns the last. */
	protected EAttribute attr(EClass owner, EClassifier type, String... names) {
		// Several names give attributes of one type with consecutive feature ids; with no names
		// the result is null.
		EAttribute a = null;
		for (String name : names) {
			a = F.createEAttribute();
			a.setName(name);
			a.setEType(type);
			owner.getEStructuralFeatures().add(a);
		}
		return a;
	}

	/** A containment is many-valued, another reference single-valued. */
	protected EReference ref(EClass owner, String name, EClassifier type, boolean containment) {
		EReference r = F.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		// An upper bound of -1 is unbounded, so containments are lists and other references hold
		// one object.
		r.setUpperBound(containment ? -1 : 1);
		owner.getEStructuralFeatures().add(r);
		return r;
	}
}
