/*
 * Exercises the split checker's check boxes and status editors on the sample. Clicking a version's
 * box copies that version's time into the checked result and approves it, and unchecking the
 * selected version clears it. Cells whose capture cannot be checked are grayed and edit the
 * capture status instead. Each test opens the viewer with checks, shows the first two races, then
 * acts through GridFixture's click and edit.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.result;
import static com.ixrorex.rw.Sample.run;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.SECOND_BACKUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.model.regatta.ApprovalStatus;
import com.ixrorex.rw.model.regatta.CaptureStatus;
import com.ixrorex.rw.model.regatta.SplitResult;

import org.eclipse.nebula.widgets.grid.GridItem;
import org.junit.Test;

/** The split checker: CrewSplitsViewer with check boxes. */
public class CheckedColumnEditingSupportTest extends GridFixture {

	@Test
	public void checkingAVersionMakesItsTimeTheCrewsCheckedTime() throws Exception {
		open(true);
		show(race(0), race(1));
		MilestoneResultSet london = set(0, 2, 0);
		// Checking the primary and then the second backup leaves only the second backup checked,
		// so the last click wins. The checked result for bow 3 then holds that version's time,
		// 85690, shown as 1:25.69 in both the checked and final columns.
		click(london, PRIMARY, true);
		click(london, SECOND_BACKUP, true);
		SplitResult checkedResult = result(0, CHECKED, 3);
		assertEquals(Long.valueOf(85690), checkedResult.getTime());
		assertEquals(ApprovalStatus.APPROVED, checkedResult.getApprovalStatus());
		assertTrue(row(london).endsWith("|1:25.69|1:25.69|APPROVED"));
		assertFalse(checked(london, PRIMARY));
		assertTrue(checked(london, SECOND_BACKUP));
		// the check survives a rebuild
		show(race(0), race(1));
		assertTrue(checked(set(0, 2, 0), SECOND_BACKUP));
		assertFalse(checked(set(0, 2, 0), PRIMARY));
	}

	@Test
	public void uncheckingRemovesTheTimeOfTheSelectedVersionOnly() throws Exception {
		open(true);
		show(race(0), race(1));
		MilestoneResultSet leander = set(0, 0, 0);
		// Unchecking a version that is not the selected one keeps the checked time and leaves the
		// selection on the primary. Only unchecking the selected primary clears the time, the
		// selection and both derived cells.
		click(leander, FIRST_BACKUP, false);
		assertEquals(Long.valueOf(84210), result(0, CHECKED, 1).getTime());
		assertEquals(PRIMARY, leander.getSelectedSplitResultVersion());
		click(leander, PRIMARY, false);
		assertNull(result(0, CHECKED, 1).getTime());
		assertNull(leander.getSelectedSplitResultVersion());
		assertEquals("", cell(leander, CrewSplitColumn.CHECKED_SPLIT));
		assertEquals("", cell(leander, CrewSplitColumn.FINAL_SPLIT));
	}

	@Test
	public void cellsWithoutACheckableCaptureAreGrayedAndEditItsStatus() throws Exception {
		open(true);
		// The second backup's capture is set to did-not-finish before the races are shown, so the
		// rows are built with that status.
		run(() -> result(0, SECOND_BACKUP, 1).setCaptureStatus(CaptureStatus.DID_NOT_FINISH));
		show(race(0), race(1));
		MilestoneResultSet leander = set(0, 0, 0), dubois = set(1, 1, 1), hall = set(1, 2, 0);
		GridItem item = item(leander);
		// complete but not OK
		assertTrue(viewer.isValidSelectionTarget(leander, SECOND_BACKUP));
		assertTrue(item.getGrayed(3) && !item.getCheckable(3));
		assertFalse(item.getGrayed(1));
		// missed without a time
		assertFalse(viewer.isValidSelectionTarget(dubois, FIRST_BACKUP));
		assertTrue(item(dubois).getGrayed(2));
		// a checkable cell has no editor
		viewer.editElement(leander, CrewSplitColumn.PRIMARY_SPLIT.ordinal());
		assertFalse(viewer.isCellEditorActive());
		// no capture: a split result is created for the status
		edit(hall, CrewSplitColumn.PRIMARY_SPLIT, "MISSED");
		SplitResult created = result(0, PRIMARY, 6);
		assertEquals(CaptureStatus.MISSED, created.getCaptureStatus());
		assertSame(race(1).getRacingCrews().get(2), created.getRacingCrew());
		assertEquals("MISSED", cell(hall, CrewSplitColumn.PRIMARY_SPLIT));
		edit(leander, CrewSplitColumn.SECOND_BACKUP_SPLIT, "OK");
		assertEquals(CaptureStatus.OK, result(0, SECOND_BACKUP, 1).getCaptureStatus());
		// updateCheckedState recomputes the cell from the edited status, which makes column 3
		// checkable and no longer grayed.
		CrewSplitsViewUtils.updateCheckedState(item);
		assertTrue(item.getCheckable(3) && !item.getGrayed(3));
	}
}
