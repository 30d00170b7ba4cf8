/*
 * Builds and refreshes the crew splits tree from the regatta model: races, crews by bow number,
 * milestones, and one captured split per version. It also writes selection changes back into the
 * model. updateSplits drives the walk, and sync reorders each level's list to match its keys,
 * reusing objects by identity. match links captured splits to the workstations' split results and
 * derives the selected version. update writes a feature only when its value differs, so an
 * unchanged refresh changes nothing.
 */
package com.ixrorex.rw.crewsplits.util;

import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.VALUES;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsFactory;
import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.CaptureStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.RacingCrew;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingMilestone;
import com.ixrorex.rw.model.regatta.TimingWorkstation;
import com.ixrorex.rw.model.utils.ModelIntegrityException;
import com.ixrorex.rw.model.utils.ModelUtils;
import com.ixrorex.rw.model.utils.SplitUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/** Builds the crew splits tree from the regatta model and keeps it matched (DESIGN "Domain rules"). */
public class CrewSplitsUtils {
	private static Logger logger = LogManager.getLogger(CrewSplitsUtils.class);

	public static CrewSplitsRoot createDefaultCrewSplitsRoot() {
		return CrewSplitsFactory.eINSTANCE.createCrewSplitsRoot();
	}

	/** Rebuilds the root for the races or, with deltaUpdate, keeps its objects and relinks them. */
	public static void updateSplits(CrewSplitsRoot root, Regatta regatta, List<Race> races, boolean deltaUpdate) {
		// Without deltaUpdate the root is emptied, so every object below it is created anew. With
		// deltaUpdate, objects whose key still matches are kept in place.
		if (!deltaUpdate) {
			root.getRaceSplits().clear();
		}
		// No regatta means no milestones, so the crews get no result sets.
		List<TimingMilestone> milestones = regatta == null ? List.of() : ModelUtils.getOrCreateDefaultRaceCourse(regatta).getTimingMilestones();
		sync(root.getRaceSplits(), RaceSplits.class, races);
		for (RaceSplits raceSplits : root.getRaceSplits()) {
			sync(raceSplits.getRacingCrewSplits(), RacingCrewSplits.class,
					raceSplits.getRace().getRacingCrews().stream().sorted(Comparator.comparingInt(RacingCrew::getBowNumber)).toList());
			for (RacingCrewSplits crewSplits : raceSplits.getRacingCrewSplits()) {
				// The bow number is copied before match, which looks split results up by it.
				update(crewSplits, "bowNumber", crewSplits.getRacingCrew().getBowNumber());
				sync(crewSplits.getMilestoneResultSet(), MilestoneResultSet.class, milestones);
				for (MilestoneResultSet set : crewSplits.getMilestoneResultSet()) {
					// Every version in VALUES is expected here, so each set ends with one captured
					// split per version.
					match(regatta, set, VALUES);
				}
			}
		}
	}

	/** Makes the list hold, per key in order, the first object whose feature 0 is that key, else a new one. */
	@SuppressWarnings("unchecked")
	private static void sync(EList<? extends EObject> list, Class<?> type, List<?> keys) {
		// The EClass is found by the interface's simple name. Its first declared feature is the
		// key: race, racingCrew, timingMilestone or version, as build() declares them.
		EClass eClass = (EClass)CrewSplitsPackage.eINSTANCE.getEClassifier(type.getSimpleName());
		EStructuralFeature keyFeature = eClass.getEStructuralFeatures().get(0);
		List<EObject> result = new ArrayList<>();
		for (Object key : keys) {
			// Keys match by identity, and an object already taken is skipped, so duplicate keys
			// get distinct objects. E.g. keys [A, A] over a list holding one A object reuse it
			// once and create one more.
			EObject found = list.stream().filter(object -> object.eGet(keyFeature) == key && !result.contains(object)).findFirst().orElse(null);
			if (found == null) {
				found = CrewSplitsFactory.eINSTANCE.create(eClass);
				found.eSet(keyFeature, key);
			}
			result.add(found);
		}
		// setEList moves, adds and removes elements in place to reach the result order. Kept
		// objects stay in the tree, and only objects that are not in the result leave the list.
		ECollections.setEList((EList<EObject>) list, result);
	}

	/** One captured split per expected version, linked to the crew's split result (or none); selected version from the model. */
	public static void updateMilestoneResultSet(Regatta regatta, MilestoneResultSet set, List<CapturedResultsVersion> expectedVersions) throws CrewSplitsException {
		// check runs first, so match never sees a set outside crew splits or one without a
		// milestone.
		check(set);
		match(regatta, set, expectedVersions);
	}

	private static void match(Regatta regatta, MilestoneResultSet set, List<CapturedResultsVersion> expectedVersions) {
		// Indexed by version ordinal. A lookup that fails with ModelIntegrityException is logged
		// and leaves its slot null.
		SplitResult[] results = new SplitResult[4];
		for (CapturedResultsVersion version : VALUES) {
			TimingWorkstation workstation = SplitUtils.findTimingWorkstation(regatta, set.getTimingMilestone(), version);
			try {
				// Results are found by the crew's bow number, so the set must sit inside a crew
				// splits.
				results[version.ordinal()] = workstation == null ? null : SplitUtils.findSplitResult(workstation, set.getRacingCrewSplits().getBowNumber());
			} catch (ModelIntegrityException e) {
				logger.error(e.getMessage(), e);
			}
		}
		sync(set.getCapturedSplit(), CapturedSplit.class, expectedVersions);
		for (CapturedSplit capturedSplit : set.getCapturedSplit()) {
			// Each captured split takes the result of its own version, or none.
			link(capturedSplit, results[capturedSplit.getVersion().ordinal()]);
		}
		// The first version holding the CHECKED time (CHECKED comes last).
		Long checkedTime = getTime(results[CHECKED.ordinal()]);
		// CHECKED is itself in VALUES, so whenever a checked time exists the search finds a
		// version and get() cannot fail. E.g. primary 105320 ms, no backup times and checked
		// 105320 ms select PRIMARY.
		CapturedResultsVersion selected = checkedTime == null ? null
				: VALUES.stream().filter(version -> checkedTime.equals(getTime(results[version.ordinal()]))).findFirst().get();
		// No checked time gives null, which unsets the selection.
		update(set, "selectedSplitResultVersion", selected);
	}

	private static void link(CapturedSplit capturedSplit, SplitResult splitResult) {
		update(capturedSplit, "splitResult", splitResult);
		// No split result, or one without a capture status, gives OK.
		update(capturedSplit, "status", toSplitStatus(splitResult == null ? null : splitResult.getCaptureStatus()));
	}

	/** Sets (null: unsets) the feature only to a different value, so nothing unchanged notifies. */
	private static void update(EObject object, String featureName, Object value) {
		EStructuralFeature feature = object.eClass().getEStructuralFeature(featureName);
		// An unset unsettable feature counts as null, so unsetting it again notifies nothing. E.g.
		// an unset selectedSplitResultVersion with a null value skips both branches.
		if (!Objects.equals(value, feature.isUnsettable() && !object.eIsSet(feature) ? null : object.eGet(feature))) {
			if (value == null) {
				object.eUnset(feature);
			} else {
				object.eSet(feature, value);
			}
		}
	}

	private static void check(MilestoneResultSet set) throws CrewSplitsException {
		if (set.getRacingCrewSplits() == null || set.getTimingMilestone() == null) {
			throw new CrewSplitsException("Result set not in crew splits or without milestone");
		}
	}

	/** Null when not contained. */
	public static Race getRace(MilestoneResultSet set) {
		RacingCrewSplits crewSplits = set.getRacingCrewSplits();
		return crewSplits == null || crewSplits.getRaceSplits() == null ? null : crewSplits.getRaceSplits().getRace();
	}

	public static boolean isCapturedSplitComplete(CapturedSplit capturedSplit) {
		return getTime(capturedSplit.getSplitResult()) != null;
	}

	public static boolean isCheckableCapturedSplit(CapturedSplit capturedSplit) {
		return isCapturedSplitComplete(capturedSplit) && capturedSplit.getStatus() == SplitStatus.OK;
	}

	public static SplitStatus toSplitStatus(CaptureStatus captureStatus) {
		// Relies on SplitStatus sharing its literal names with CaptureStatus; valueOf throws
		// IllegalArgumentException for a name SplitStatus lacks.
		return captureStatus == null ? SplitStatus.OK : SplitStatus.valueOf(captureStatus.name());
	}

	/** True when the set's captured split of the version is linked to a split result. */
	public static boolean shouldShowColumnValues(MilestoneResultSet set, CapturedResultsVersion version) throws CrewSplitsException {
		check(set);
		// This is the strict lookup, so duplicate captures of the version throw here.
		CapturedSplit capturedSplit = set.getCapturedSplit(version);
		return capturedSplit != null && capturedSplit.getSplitResult() != null;
	}

	/**
	 * Marks the version selected; with updateCheckedSplitResult copies its time into the crew's CHECKED split
	 * result (created when missing). Returns whether anything changed; failures are logged.
	 */
	public static boolean setSelectedSplitResult(MilestoneResultSet set, CapturedResultsVersion version, boolean updateCheckedSplitResult) {
		boolean changed = false;
		try {
			check(set);
			Long time = getTime(set, version);
			// Without a time, only the selection changes and the CHECKED result is left as it is.
			if (updateCheckedSplitResult && time != null) {
				TimingWorkstation workstation = SplitUtils.findOrCreateTimingWorkstation(ModelUtils.getRegatta(getRace(set)), set.getTimingMilestone(), CHECKED);
				SplitResult checked = SplitUtils.findOrCreateSplitResult(workstation, set.getRacingCrewSplits().getBowNumber());
				// Compared first, so an equal time leaves changed false.
				if (!time.equals(checked.getTime())) {
					checked.setTime(time);
					changed = true;
				}
				CapturedSplit checkedSplit = set.getCapturedSplit(CHECKED);
				// Relinks the CHECKED capture when the result was just created or differs; link
				// also refreshes the capture's status.
				if (checkedSplit != null && checkedSplit.getSplitResult() != checked) {
					link(checkedSplit, checked);
					changed = true;
				}
			}
			if (set.getSelectedSplitResultVersion() != version) {
				set.setSelectedSplitResultVersion(version);
				changed = true;
			}
		} catch (CrewSplitsException | ModelIntegrityException e) {
			logger.error(e.getMessage(), e);
		}
		return changed;
	}

	/** Null when none. */
	public static CapturedSplit findCapturedSplit(MilestoneResultSet set, CapturedResultsVersion version) {
		// The first match wins, unlike MilestoneResultSet.getCapturedSplit(version), which throws
		// on duplicates.
		return set.getCapturedSplit().stream().filter(capturedSplit -> capturedSplit.getVersion() == version).findFirst().orElse(null);
	}

	/** Null when there is none. */
	public static Long getTime(MilestoneResultSet set, CapturedResultsVersion version) {
		CapturedSplit capturedSplit = findCapturedSplit(set, version);
		return capturedSplit == null ? null : getTime(capturedSplit.getSplitResult());
	}

	private static Long getTime(SplitResult splitResult) {
		return splitResult == null ? null : splitResult.getTime();
	}

	/** m:ss.SS (hundredths truncated), e.g. 1:45.32; empty for null. */
	public static String formatTime(Long millis) {
		// Minutes are not capped: 62005 gives "1:02.00" and 3725000 gives "62:05.00".
		return millis == null ? "" : String.format("%d:%02d.%02d", millis / 60000, millis / 1000 % 60, millis / 10 % 100);
	}

	/** a - b in signed seconds, e.g. +0.12; empty when either is null. */
	public static String formatDelta(Long a, Long b) {
		// Locale.ROOT keeps a point as the decimal mark; e.g. a of 105200 and b of 105320 give
		// "-0.12".
		return a == null || b == null ? "" : String.format(Locale.ROOT, "%+.2f", (a - b) / 1000.0);
	}
}
