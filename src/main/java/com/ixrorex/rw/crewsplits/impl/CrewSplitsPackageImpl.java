/*
 * Builds the crew splits metamodel in code the first time CrewSplitsPackage.eINSTANCE is read:
 * five classes, the status enum and references into the regatta package. Each class's feature ids
 * follow the order of its ref and attr calls in build(). The numeric get and eSet calls of the
 * Impl classes rely on that order.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.RegattaPackage;
import com.ixrorex.rw.model.regatta.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The crew splits EPackage, built in code and registered under its nsURI; feature ids are the positions below.
 */
public class CrewSplitsPackageImpl extends ModelPackageImpl implements CrewSplitsPackage {
	/**
	 * Kept so that getCapturedSplit_Status can hand out the attribute without a lookup.
	 */
	private EAttribute capturedSplitStatus;

	private CrewSplitsPackageImpl() {
		super(eNS_URI, new CrewSplitsFactoryImpl(), "crewsplits");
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
		// The order in which the classes are created fixes the classifier ids that
		// CrewSplitsFactoryImpl switches on.
		EClass root = cls(CrewSplitsRoot.class), race = cls(RaceSplits.class), crew = cls(RacingCrewSplits.class);
		EClass set = cls(MilestoneResultSet.class), split = cls(CapturedSplit.class);
		EEnum status = en(SplitStatus.class);
		// Regatta classifiers are looked up by name, so RegattaPackage must hold them under these
		// names.
		EClassifier version = regatta("CapturedResultsVersion");
		ref(root, "raceSplits", race, true);
		ref(race, "race", regatta("Race"), false);
		ref(race, "racingCrewSplits", crew, true);
		ref(crew, "racingCrew", regatta("RacingCrew"), false);
		attr(crew, EcorePackage.eINSTANCE.getEInt(), "bowNumber");
		ref(crew, "milestoneResultSet", set, true);
		ref(set, "timingMilestone", regatta("TimingMilestone"), false);
		ref(set, "capturedSplit", split, true);
		// Unsettable, so a result set can tell "no selected version" apart from any value.
		attr(set, version, "selectedSplitResultVersion").setUnsettable(true);
		attr(split, version, "version");
		ref(split, "splitResult", regatta("SplitResult"), false);
		capturedSplitStatus = attr(split, status, "status");
	}

	private static EClassifier regatta(String name) {
		return RegattaPackage.eINSTANCE.getEClassifier(name);
	}
}
