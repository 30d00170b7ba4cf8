/*
 * Tests CrewSplitsSynchronizer for the first race. Each test loads the sample, builds a
 * synchronizer and disposes it afterward. Commands committed on the document's editing domain
 * rebuild the crew splits, and updateCompleted applies changes made outside any command. After
 * dispose the splits stop following the model. The second test shows that updateCrewSplits(true,
 * true) leaves a command to undo, while (false, false) and a later (false, true) leave none.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import static com.ixrorex.rw.Sample.domain;
import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.result;
import static com.ixrorex.rw.Sample.run;
import static com.ixrorex.rw.Sample.station;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.SECOND_BACKUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrorex.rw.Sample;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.model.utils.SplitUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A synchronizer of the first race on the document's editing domain. */
public class CrewSplitsSynchronizerTest {
	private CrewSplitsSynchronizer synchronizer;
	private List<RacingCrewSplits> crews;

	@Before
	public void createSynchronizer() throws Exception {
		Sample.load();
		synchronizer = new CrewSplitsSynchronizer(race(0));
		// The live crew list of the root's only race, so its size after each committed command
		// shows whether a rebuild happened.
		crews = synchronizer.getCrewSplitsRoot().getRaceSplits().get(0).getRacingCrewSplits();
	}

	@After
	public void disposeSynchronizer() {
		synchronizer.dispose();
	}

	@Test
	public void followsCommittedSplitResultChangesOfItsRace() throws Exception {
		run(() -> station(0, PRIMARY).getSplitResults().remove(result(0, PRIMARY, 4)));
		run(() -> SplitUtils.findOrCreateSplitResult(station(0, CHECKED), 3));
		assertTrue(crews.isEmpty());
		run(() -> station(0, PRIMARY).getSplitResults().remove(result(0, PRIMARY, 3)));
		assertEquals(3, crews.size());
		MilestoneResultSet london = Sample.set(synchronizer.getCrewSplitsRoot(), 0, 2, 0);
		assertNull(london.getCapturedSplit(PRIMARY).getSplitResult());
		assertSame(result(0, CHECKED, 3), london.getCapturedSplit(CHECKED).getSplitResult());
		// a model repository update, whose changes come without a command
		station(0, FIRST_BACKUP).getSplitResults().remove(result(0, FIRST_BACKUP, 3));
		// The removal made without a command shows up only after updateCompleted. Null arguments
		// are enough for this call to rematch.
		synchronizer.updateCompleted(null, null);
		assertNull(london.getCapturedSplit(FIRST_BACKUP).getSplitResult());
		synchronizer.dispose();
		// After dispose, a committed removal leaves London's second backup result in place, which
		// shows the synchronizer no longer listens.
		run(() -> station(0, SECOND_BACKUP).getSplitResults().remove(result(0, SECOND_BACKUP, 3)));
		assertNotNull(london.getCapturedSplit(SECOND_BACKUP).getSplitResult());
	}

	@Test
	public void updatesThroughAnUndoableCommandOnlyWhenAsked() {
		synchronizer.updateCrewSplits(false, false);
		assertEquals(3, crews.size());
		assertFalse(domain().getCommandStack().canUndo());
		synchronizer.updateCrewSplits(true, true);
		assertTrue(domain().getCommandStack().canUndo());
		synchronizer.updateCrewSplits(false, true);
		assertFalse(domain().getCommandStack().canUndo());
	}
}
