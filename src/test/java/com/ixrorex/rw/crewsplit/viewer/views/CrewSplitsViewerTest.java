/*
 * Checks the Crew Splits viewer against the sample: column titles, the rows built for shown races,
 * blank cells for missing captures, the crew status editor, row comparison and the viewer's check
 * box calls. All tests but the last open the viewer without check boxes.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import static com.ixrorex.rw.Sample.milestone;
import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.result;
import static com.ixrorex.rw.Sample.run;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.SECOND_BACKUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.RacingCrew;
import com.ixrorex.rw.model.regatta.RacingCrewStatusType;
import com.ixrorex.rw.model.regatta.RegattaPackage;

import java.util.Arrays;
import java.util.List;

import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.junit.Test;

/** The Crew Splits view through its viewer: columns, shown splits, status editing and public calls. */
public class CrewSplitsViewerTest extends GridFixture {

	@Test
	public void columnsAreTitledFromThePluginProperties() {
		open(false);
		List<String> titles = List.of("Crew", "Primary", "Backup 1", "Backup 2", "Delta 1", "Delta 2", "Delta 3", "Checked", "Final", "Status");
		// The grid's columns follow CrewSplitColumn's order, so the title at each column's ordinal
		// must equal its property text.
		assertEquals(titles, Arrays.stream(viewer.getGrid().getColumns()).map(GridColumn::getText).toList());
		for (CrewSplitColumn column : CrewSplitColumn.values()) {
			assertEquals(titles.get(column.ordinal()), viewer.getColumnPropertyText(column));
		}
	}

	@Test
	public void selectedRacesShowTheirCrewsAndOneRowPerMilestone() throws Exception {
		open(false);
		show(race(0), race(1));
		GridItem[] rows = viewer.getGrid().getItems();
		// Each race gives a header row and, for each crew, a crew row plus one row per milestone.
		// With 3 crews and 3 milestones per race this is 2 * (1 + 3 * 4) = 26 rows, and the second
		// race's header is at index 13.
		assertEquals(2 * (1 + 3 * 4), rows.length);
		assertEquals("M8+ Heat 1", rows[0].getText(0));
		assertEquals("1 Leander Club|||||||||ENTERED", row(rows[1].getData()));
		// For 1:24.21, 1:24.25 and 1:24.19, Delta 1 is primary minus backup 1 (-0.04), Delta 2 is
		// primary minus backup 2 (+0.02), and Delta 3 is backup 1 minus backup 2 (+0.06).
		assertEquals("500 m|1:24.21|1:24.25|1:24.19|-0.04|+0.02|+0.06|1:24.21|1:24.21|APPROVED", row(rows[2].getData()));
		assertEquals("W1x Final", rows[13].getText(0));
		// Showing no races empties the root, so the grid has no rows.
		show();
		assertEquals(0, viewer.getGrid().getItems().length);
	}

	@Test
	public void missingCapturesLeaveTheirCellsAndDeltasEmpty() throws Exception {
		open(false);
		show(race(1));
		// bow 6 has no capture at 500 m; bow 5's first backup at 1000 m was missed
		assertEquals("500 m|||||||||", row(set(0, 2, 0)));
		// With backup 1 MISSED, only Delta 2 is computed: 3:41.15 minus 3:41.20 gives -0.05.
		// Deltas 1 and 3 stay blank.
		assertEquals("1000 m|3:41.15|MISSED|3:41.20||-0.05||3:41.15|3:41.15|APPROVED", row(set(0, 1, 1)));
	}

	@Test
	public void crewStatusCellEditsTheCrewsStatus() throws Exception {
		open(false);
		show(race(0));
		RacingCrewSplits leander = root.getRaceSplits().get(0).getRacingCrewSplits().get(0);
		// The edit on the crew row's status cell writes through to the racing crew in the model,
		// and the cell is relabeled.
		edit(leander, CrewSplitColumn.STATUS, "DID_NOT_START");
		assertEquals(RacingCrewStatusType.DID_NOT_START, race(0).getRacingCrews().get(0).getStatus());
		assertEquals("DID_NOT_START", cell(leander, CrewSplitColumn.STATUS));
		// captured split rows are not shown
		assertEquals(0, item(set(0, 0, 0)).getItemCount());
	}

	@Test
	public void rowsCompareByTheirCellTextAndAFeatureWithoutAPropertyGetsNoEditor() throws Exception {
		open(false);
		RacingCrew leander = race(0).getRacingCrews().get(0), thames = race(0).getRacingCrews().get(1);
		run(() -> thames.setStatus(RacingCrewStatusType.DID_NOT_START));
		// Rows compare by their cell text, so "ENTERED" sorts after "DID_NOT_START" and Leander
		// compares greater than Thames. Two plain strings compare as 0.
		assertTrue(viewer.compare(leander, thames, RegattaPackage.eINSTANCE.getRacingCrew_Status(), false) > 0);
		assertEquals(0, viewer.compare("ENTERED", "DID_NOT_START", RegattaPackage.eINSTANCE.getRacingCrew_Status(), false));
		// a timing milestone has no status property
		assertNull(viewer.createCellEditor(viewer.getGrid(), milestone(0), CrewSplitsPackage.eINSTANCE.getCapturedSplit_Status()));
	}

	@Test
	public void publicCallsWorkOnTheShownSample() throws Exception {
		open(true);
		show(race(0), race(1));
		MilestoneResultSet leander = set(0, 0, 0), dubois = set(1, 1, 1);
		// Removing the second backup's captured split from Dubois's set makes that version an
		// invalid target, while its primary stays valid.
		dubois.getCapturedSplit().remove(dubois.getCapturedSplit(SECOND_BACKUP));
		assertTrue(viewer.isValidSelectionTarget(dubois, PRIMARY));
		assertFalse(viewer.isValidSelectionTarget(dubois, SECOND_BACKUP));
		// the selected version loses its time: its cells, then its check and box
		run(() -> result(0, PRIMARY, 1).setTime(null));
		// updateCapturedSplitColumns only relabels the cells. The check and the gray box change
		// only when updateCheckedState is called, and calling it again after the time is restored
		// brings both back.
		viewer.updateCapturedSplitColumns(leander);
		assertEquals("", cell(leander, CrewSplitColumn.PRIMARY_SPLIT));
		assertEquals("", cell(leander, CrewSplitColumn.FINAL_SPLIT));
		GridItem item = item(leander);
		CrewSplitsViewUtils.updateCheckedState(item);
		assertFalse(checked(leander, PRIMARY));
		assertTrue(item.getGrayed(1));
		run(() -> result(0, PRIMARY, 1).setTime(84210L));
		CrewSplitsViewUtils.updateCheckedState(item);
		assertTrue(checked(leander, PRIMARY));
		assertTrue(item.getCheckable(1) && !item.getGrayed(1));
		// A box checked by hand gives two checked versions. resyncChecksWithModel, with
		// SECOND_BACKUP over all versions, then leaves only that one.
		item.setChecked(CrewSplitColumn.FIRST_BACKUP_SPLIT.ordinal(), true);
		assertEquals(List.of(PRIMARY, FIRST_BACKUP), CrewSplitsViewUtils.getCheckedVersions(item));
		viewer.resyncChecksWithModel(item, SECOND_BACKUP, CapturedResultsVersion.VALUES);
		assertEquals(List.of(SECOND_BACKUP), CrewSplitsViewUtils.getCheckedVersions(item));
	}
}
