package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.RegattaPackage;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The crew splits EPackage, built in code and registered under its nsURI; feature ids are the positions below.
 */
public class CrewSplitsPackageImpl extends EPackageImpl implements CrewSplitsPackage {
	private static final EcoreFactory F = EcoreFactory.eINSTANCE;

	private EAttribute capturedSplitStatus;

	private CrewSplitsPackageImpl() {
		super(eNS_URI, new CrewSplitsFactoryImpl());
		build();
	}

	public EAttribute getCapturedSplit_Status() {
		return capturedSplitStatus;
	}

	/** Creates, builds and registers the package. */
	public static CrewSplitsPackage init() {
		return new CrewSplitsPackageImpl();
	}

	private void build() {
		setName("crewsplits");
		setNsPrefix("crewsplits");
		setNsURI(eNS_URI);
		EClass root = cls(CrewSplitsRoot.class), race = cls(RaceSplits.class), crew = cls(RacingCrewSplits.class);
		EClass set = cls(MilestoneResultSet.class), split = cls(CapturedSplit.class);
		EEnum status = F.createEEnum();
		status.setName("SplitStatus");
		status.setInstanceClass(SplitStatus.class);
		for (Enumerator value : SplitStatus.values()) {
			addEEnumLiteral(status, value);
		}
		getEClassifiers().add(status);
		EClassifier version = regatta("CapturedResultsVersion");
		ref(root, "raceSplits", race, true);
		ref(race, "race", regatta("Race"), false);
		ref(race, "racingCrewSplits", crew, true);
		ref(crew, "racingCrew", regatta("RacingCrew"), false);
		attr(crew, "bowNumber", EcorePackage.eINSTANCE.getEInt());
		ref(crew, "milestoneResultSet", set, true);
		ref(set, "timingMilestone", regatta("TimingMilestone"), false);
		ref(set, "capturedSplit", split, true);
		attr(set, "selectedSplitResultVersion", version).setUnsettable(true);
		attr(split, "version", version);
		ref(split, "splitResult", regatta("SplitResult"), false);
		capturedSplitStatus = attr(split, "status", status);
	}

	private static EClassifier regatta(String name) {
		return RegattaPackage.eINSTANCE.getEClassifier(name);
	}

	private EClass cls(Class<?> instanceClass) {
		EClass c = F.createEClass();
		c.setName(instanceClass.getSimpleName());
		c.setInstanceClass(instanceClass);
		getEClassifiers().add(c);
		return c;
	}

	private EAttribute attr(EClass owner, String name, EClassifier type) {
		EAttribute a = F.createEAttribute();
		a.setName(name);
		a.setEType(type);
		owner.getEStructuralFeatures().add(a);
		return a;
	}

	/** A containment is many-valued, any other reference single-valued. */
	private void ref(EClass owner, String name, EClassifier type, boolean containment) {
		EReference r = F.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(containment ? -1 : 1);
		owner.getEStructuralFeatures().add(r);
	}
}
