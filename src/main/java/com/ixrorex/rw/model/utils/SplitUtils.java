package com.ixrorex.rw.model.utils;

import com.ixrorex.rw.model.regatta.*;

import java.util.List;

/** One timing workstation per milestone and version, one split result per bow number in it. */
public class SplitUtils {
	public static TimingWorkstation findTimingWorkstation(Regatta regatta, TimingMilestone timingMilestone, CapturedResultsVersion version) {
		// Milestones are compared by identity. With several matches the first in regatta order
		// wins; with none, null.
		return regatta.getTimingWorkstations().stream().filter(s -> s.getTimingMilestone() == timingMilestone && s.getVersion() == version).findFirst().orElse(null);
	}

	public static TimingWorkstation findOrCreateTimingWorkstation(Regatta regatta, TimingMilestone timingMilestone, CapturedResultsVersion version) {
		TimingWorkstation station = findTimingWorkstation(regatta, timingMilestone, version);
		if (station == null) {
			station = RegattaFactory.eINSTANCE.createTimingWorkstation();
			// Both keys are set before the add, so the regatta never holds a half-keyed station.
			station.setTimingMilestone(timingMilestone);
			station.setVersion(version);
			regatta.getTimingWorkstations().add(station);
		}
		return station;
	}

	/** Null when the bow number has no split result, an exception when it has several. */
	public static SplitResult findSplitResult(TimingWorkstation station, int bowNumber) throws ModelIntegrityException {
		List<SplitResult> found = station.getSplitResults().stream().filter(s -> s.getBowNumber() == bowNumber).toList();
		// For example, "2 split results have bow number 7".
		if (found.size() > 1) {
			throw new ModelIntegrityException(found.size() + " split results have bow number " + bowNumber);
		}
		return found.isEmpty() ? null : found.get(0);
	}

	/** A created split result is linked to the crew with the bow number (an exception when not exactly one). */
	public static SplitResult findOrCreateSplitResult(TimingWorkstation station, int bowNumber) throws ModelIntegrityException {
		SplitResult splitResult = findSplitResult(station, bowNumber);
		if (splitResult == null) {
			// The station must sit directly in a regatta. Crews of all its races are searched, not
			// just one race.
			List<RacingCrew> crews = ((Regatta)station.eContainer()).getRaces().stream().flatMap(r -> r.getRacingCrews().stream())
					.filter(c -> c.getBowNumber() == bowNumber).toList();
			// This throws before anything is created, for example "0 crews have bow number 12".
			if (crews.size() != 1) {
				throw new ModelIntegrityException(crews.size() + " crews have bow number " + bowNumber);
			}
			splitResult = RegattaFactory.eINSTANCE.createSplitResult();
			splitResult.setBowNumber(bowNumber);
			splitResult.setRacingCrew(crews.get(0));
			station.getSplitResults().add(splitResult);
		}
		return splitResult;
	}
}
