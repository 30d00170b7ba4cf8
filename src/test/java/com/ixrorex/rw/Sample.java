package com.ixrorex.rw;

import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingMilestone;
import com.ixrorex.rw.model.regatta.TimingWorkstation;
import com.ixrorex.rw.model.utils.SplitUtils;

import java.io.File;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** The sample regatta (data/sample.regatta) and changes to it through the editing domain. */
public class Sample {
	/**
	 * Set by load; every other method here reads this regatta.
	 */
	public static Regatta regatta;

	/** Loads the sample in place of the loaded model. */
	public static Regatta load() throws Exception {
		// The path is relative to the working directory, so tests run from the project root.
		return regatta = RegattaModelManager.getEDocumentManager().load(URI.createFileURI(new File("data/sample.regatta").getAbsolutePath()));
	}

	public static TransactionalEditingDomain domain() {
		return RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomain();
	}

	public interface Change {
		void run() throws Exception;
	}

	/** Runs the change as one command on the document's editing domain. */
	public static void run(Change change) {
		domain().getCommandStack().execute(new ChangeCommand(regatta) {
			protected void doExecute() {
				try {
					change.run();
				} catch (Exception e) {
					// AssertionError is unchecked, so it leaves doExecute and fails the test.
					throw new AssertionError(e);
				}
			}
		});
	}

	/** Matches the races into the root as updateAllMatchedSplits does. */
	public static void show(CrewSplitsRoot root, Race... races) {
		// List.of rejects a null race.
		run(() -> CrewSplitsUtils.updateSplits(root, regatta, List.of(races), false));
	}

	public static Race race(int index) {
		return regatta.getRaces().get(index);
	}

	/** 0: 500 m, 1: 1000 m, 2: 2000 m. */
	public static TimingMilestone milestone(int index) {
		return regatta.getRaceCourses().get(0).getTimingMilestones().get(index);
	}

	public static TimingWorkstation station(int milestone, CapturedResultsVersion version) {
		return SplitUtils.findTimingWorkstation(regatta, milestone(milestone), version);
	}

	public static SplitResult result(int milestone, CapturedResultsVersion version, int bow) throws Exception {
		return SplitUtils.findSplitResult(station(milestone, version), bow);
	}

	/** The result set of the root's race, crew (by bow order) and milestone. */
	public static MilestoneResultSet set(CrewSplitsRoot root, int race, int crew, int milestone) {
		// Indexes count within the root: race 0 is the first race shown, not race(0) of the
		// regatta.
		return root.getRaceSplits().get(race).getRacingCrewSplits().get(crew).getMilestoneResultSet().get(milestone);
	}
}
