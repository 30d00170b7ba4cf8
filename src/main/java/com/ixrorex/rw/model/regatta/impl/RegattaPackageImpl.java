/*
 * Defines the regatta model in code: seven classes, five enums and their features, built when the
 * package instance is created. The order of helper calls is a contract: classifier ids drive
 * RegattaFactoryImpl.create, and feature ids drive every get and eSet in the Impl classes. The
 * crew status attribute is kept in a field for getRacingCrew_Status.
 */
package com.ixrorex.rw.model.regatta.impl;

import com.ixrorex.rw.model.regatta.*;

import org.eclipse.emf.ecore.*;

/** The regatta EPackage, registered under its nsURI; the view relies on the feature ids (positions below). */
public class RegattaPackageImpl extends ModelPackageImpl implements RegattaPackage {
	private static final EcorePackage E = EcorePackage.eINSTANCE;

	private EAttribute racingCrewStatus;

	/**
	 * The factory passed here becomes the package's factory, which RegattaFactory.eINSTANCE reads.
	 */
	private RegattaPackageImpl() {
		super(eNS_URI, new RegattaFactoryImpl(), "regatta");
		build();
	}

	/**
	 * RegattaPackage.eINSTANCE calls this; each call builds a new package.
	 */
	public static RegattaPackage init() {
		return new RegattaPackageImpl();
	}

	public EAttribute getRacingCrew_Status() {
		return racingCrewStatus;
	}

	private void build() {
		// Classes are added before any enum, so they take classifier ids 0 to 6 in this order.
		EClass regatta = cls(Regatta.class), race = cls(Race.class), crew = cls(RacingCrew.class), course = cls(RaceCourse.class);
		EClass milestone = cls(TimingMilestone.class), station = cls(TimingWorkstation.class), split = cls(SplitResult.class);
		EClassifier string = E.getEString(), integer = E.getEInt(), date = E.getEDate(), time = E.getELongObject();
		attr(regatta, string, "name");
		ref(regatta, "races", race, true);
		ref(regatta, "raceCourses", course, true);
		ref(regatta, "timingWorkstations", station, true);
		attr(race, string, "name");
		attr(race, date, "startTime");
		attr(race, en(RaceStatusType.class), "status");
		EReference crews = ref(race, "racingCrews", crew, true);
		attr(crew, string, "name");
		attr(crew, integer, "bowNumber");
		racingCrewStatus = attr(crew, en(RacingCrewStatusType.class), "status");
		EReference crewRace = ref(crew, "race", race, false);
		attr(course, string, "name");
		ref(course, "timingMilestones", milestone, true);
		attr(milestone, string, "name");
		attr(milestone, integer, "distance");
		// These six strings take ids 0 to 5, so version lands at 8 and splitResults at 11; adding
		// or moving a feature here shifts the ids TimingWorkstationImpl uses.
		attr(station, string, "id", "name", "description", "hostName", "location", "operator");
		attr(station, E.getEBoolean(), "enabled");
		attr(station, date, "lastSynchronized");
		attr(station, en(CapturedResultsVersion.class), "version");
		ref(station, "timingMilestone", milestone, false);
		ref(station, "raceCourse", course, false);
		ref(station, "splitResults", split, true);
		attr(station, E.getELong(), "clockOffset");
		attr(station, E.getEBoolean(), "active");
		attr(split, string, "id");
		attr(split, integer, "bowNumber");
		// The boxed Long type lets time hold null, unlike the primitive long of clockOffset.
		attr(split, time, "time");
		ref(split, "racingCrew", crew, false);
		attr(split, en(CaptureStatus.class), "captureStatus");
		attr(split, en(ApprovalStatus.class), "approvalStatus");
		attr(split, string, "comment");
		attr(split, date, "captureTimestamp");
		attr(split, string, "captureOperator");
		attr(split, integer, "sequenceNumber");
		attr(split, time, "adjustment");
		attr(split, string, "approvedBy");
		// Pairing the two references keeps a crew's race and its race's crew list in step,
		// whichever side changes.
		crews.setEOpposite(crewRace);
		crewRace.setEOpposite(crews);
	}
}
