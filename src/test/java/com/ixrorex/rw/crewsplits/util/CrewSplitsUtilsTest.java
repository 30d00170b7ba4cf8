/*
 * Checks CrewSplitsUtils on a crew-splits root that is created anew before each test and filled by
 * Sample.show with the result sets of races 0 and 1 of the loaded sample. The tests cover how each
 * set holds one captured split per results version, linked to a station's split result or to none.
 * They also cover how a delta update keeps and relinks those objects while a full update replaces
 * them, and which version is selected as holding the checked time. A copy detached from the root
 * is refused throughout.
 */
package com.ixrorex.rw.crewsplits.util;

import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.result;
import static com.ixrorex.rw.Sample.run;
import static com.ixrorex.rw.Sample.station;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixrorex.rw.Sample;
import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.utils.SplitUtils;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.Before;
import org.junit.Test;

/** The matching rules, on the first two races of the sample. */
public class CrewSplitsUtilsTest {
	private CrewSplitsRoot root;

	/**
	 * Runs before each test, so every test starts from its own root showing races 0 and 1.
	 */
	@Before
	public void matchTwoRaces() throws Exception {
		Sample.load();
		root = CrewSplitsUtils.createDefaultCrewSplitsRoot();
		Sample.show(root, race(0), race(1));
	}

	private MilestoneResultSet set(int race, int crew, int milestone) {
		return Sample.set(root, race, crew, milestone);
	}

	@Test
	public void eachVersionIsLinkedToItsSplitResultOrToNone() throws Exception {
		// One set has no split result in any version; the other is linked for the first backup and
		// marked MISSED.
		MilestoneResultSet hall = set(1, 2, 0), dubois = set(1, 1, 1);
		// One captured split per version, in the order of CapturedResultsVersion.VALUES.
		assertEquals(CapturedResultsVersion.VALUES, hall.getCapturedSplit().stream().map(CapturedSplit::getVersion).toList());
		for (CapturedSplit capturedSplit : hall.getCapturedSplit()) {
			assertNull(capturedSplit.getSplitResult());
			assertEquals(SplitStatus.OK, capturedSplit.getStatus());
		}
		assertSame(result(1, FIRST_BACKUP, 5), dubois.getCapturedSplit(FIRST_BACKUP).getSplitResult());
		assertEquals(SplitStatus.MISSED, dubois.getCapturedSplit(FIRST_BACKUP).getStatus());
		// several captured splits of one version, none of another
		CrewSplitsUtils.updateMilestoneResultSet(Sample.regatta, hall, List.of(PRIMARY, PRIMARY));
		// With two PRIMARY captures, getCapturedSplit(PRIMARY) throws rather than pick one, and a
		// version with no capture gives null.
		assertThrows(CrewSplitsException.class, () -> hall.getCapturedSplit(PRIMARY));
		assertNull(hall.getCapturedSplit(CHECKED));
		// EcoreUtil.copy gives a set with no container, outside the root, and updating it throws.
		MilestoneResultSet detached = EcoreUtil.copy(dubois);
		assertThrows(CrewSplitsException.class, () -> CrewSplitsUtils.updateMilestoneResultSet(Sample.regatta, detached, CapturedResultsVersion.VALUES));
	}

	@Test
	public void aDeltaUpdateKeepsItsObjectsAndRelinksThem() throws Exception {
		MilestoneResultSet leander = set(0, 0, 0);
		CapturedSplit primary = leander.getCapturedSplit(PRIMARY);
		// Removing the result from its station leaves the primary capture nothing to link to.
		run(() -> station(0, PRIMARY).getSplitResults().remove(result(0, PRIMARY, 1)));
		// With true, the same set and capture objects survive and are only relinked. The races are
		// passed in reverse order, so the set first reached as set(0, 0, 0) is then reached as
		// set(1, 0, 0).
		CrewSplitsUtils.updateSplits(root, Sample.regatta, List.of(race(1), race(0)), true);
		assertSame(leander, set(1, 0, 0));
		assertSame(primary, leander.getCapturedSplit(PRIMARY));
		assertNull(primary.getSplitResult());
		// With false, the sets are rebuilt, so a new object is found in place of the old one.
		CrewSplitsUtils.updateSplits(root, Sample.regatta, List.of(race(0)), false);
		assertNotSame(leander, set(0, 0, 0));
	}

	@Test
	public void theSelectedVersionIsTheFirstHoldingTheCheckedTime() throws Exception {
		assertEquals(PRIMARY, set(0, 0, 0).getSelectedSplitResultVersion());
		assertEquals(FIRST_BACKUP, set(0, 1, 0).getSelectedSplitResultVersion());
		// No version holds this set's checked time, so no selection is set.
		assertFalse(set(0, 0, 1).isSetSelectedSplitResultVersion());
		run(() -> {
			// primary and first backup have 2:51.35; no capture has 2:52.00
			SplitUtils.findOrCreateSplitResult(station(1, CHECKED), 1).setTime(171350L);
			SplitUtils.findOrCreateSplitResult(station(1, CHECKED), 2).setTime(172000L);
			// With this checked time gone, crew 1 at milestone 0 has nothing to match and loses
			// its selection.
			result(0, CHECKED, 2).setTime(null);
		});
		// Showing the races again makes the selections below reflect the edited times.
		Sample.show(root, race(0), race(1));
		assertEquals(PRIMARY, set(0, 0, 1).getSelectedSplitResultVersion());
		// Where no capture holds the checked time, the CHECKED version itself is selected.
		assertEquals(CHECKED, set(0, 1, 1).getSelectedSplitResultVersion());
		assertFalse(set(0, 1, 0).isSetSelectedSplitResultVersion());
	}

	@Test
	public void columnValuesShowForCapturesLinkedToASplitResult() throws Exception {
		// True where the version's capture is linked to a split result, false where it has none.
		assertTrue(CrewSplitsUtils.shouldShowColumnValues(set(1, 1, 1), FIRST_BACKUP));
		assertFalse(CrewSplitsUtils.shouldShowColumnValues(set(1, 2, 0), PRIMARY));
		MilestoneResultSet detached = EcoreUtil.copy(set(1, 1, 1));
		assertThrows(CrewSplitsException.class, () -> CrewSplitsUtils.shouldShowColumnValues(detached, PRIMARY));
	}

	@Test
	public void selectingAVersionWithoutATimeKeepsTheCheckedTime() throws Exception {
		MilestoneResultSet dubois = set(1, 1, 1);
		// Gives true when the selection changes, and selecting a capture with no time leaves the
		// checked result at 221150 ms, which is 3:41.15.
		assertTrue(CrewSplitsUtils.setSelectedSplitResult(dubois, FIRST_BACKUP, true));
		assertEquals(FIRST_BACKUP, dubois.getSelectedSplitResultVersion());
		assertEquals(Long.valueOf(221150), result(1, CHECKED, 5).getTime());
		// Selecting the same version again changes nothing and gives false, and so does a detached
		// copy.
		assertFalse(CrewSplitsUtils.setSelectedSplitResult(dubois, FIRST_BACKUP, true));
		assertFalse(CrewSplitsUtils.setSelectedSplitResult(EcoreUtil.copy(dubois), PRIMARY, true));
	}
}
