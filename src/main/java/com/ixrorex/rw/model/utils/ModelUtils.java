package com.ixrorex.rw.model.utils;

import com.ixrorex.rw.model.regatta.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Queries and edits of the regatta model. */
public class ModelUtils {
	/** The regatta's first race course, created (named "Default") when it has none. */
	public static RaceCourse getOrCreateDefaultRaceCourse(Regatta regatta) {
		// This adds to the model, so calling it on a regatta without courses is an edit.
		if (regatta.getRaceCourses().isEmpty()) {
			RaceCourse raceCourse = RegattaFactory.eINSTANCE.createRaceCourse();
			raceCourse.setName("Default");
			regatta.getRaceCourses().add(raceCourse);
		}
		return regatta.getRaceCourses().get(0);
	}

	/** The races with a start time, a crew and one of the statuses, in regatta order (none without a regatta). */
	public static List<Race> getScheduledAndPopulatedRaces(Regatta regatta, List<RaceStatusType> statuses) {
		// For statuses [OFFICIAL], a SCHEDULED race with a start time and one crew is left out.
		// The result is always a new list.
		return regatta == null ? new ArrayList<>() : regatta.getRaces().stream()
				.filter(r -> r.getStartTime() != null && !r.getRacingCrews().isEmpty() && statuses.contains(r.getStatus())).collect(Collectors.toList());
	}

	public static Regatta getRegatta(Race race) {
		// Null for a race in no container.
		return (Regatta)race.eContainer();
	}

	/** Clears the time of the crew's CHECKED split result at the milestone, or removes that split result. */
	public static void removeSplitTimeForRacingCrew(RacingCrew racingCrew, TimingMilestone timingMilestone, boolean deleteSplitResult) {
		TimingWorkstation station = SplitUtils.findTimingWorkstation(getRegatta(racingCrew.getRace()), timingMilestone, CapturedResultsVersion.CHECKED);
		if (station != null) {
			// Copied, because removing from the live list while iterating it would throw. Every
			// split with the bow number is handled, duplicates included.
			for (SplitResult splitResult : new ArrayList<>(station.getSplitResults())) {
				if (splitResult.getBowNumber() == racingCrew.getBowNumber()) {
					if (deleteSplitResult) {
						station.getSplitResults().remove(splitResult);
					} else {
						splitResult.setTime(null);
					}
				}
			}
		}
	}
}
