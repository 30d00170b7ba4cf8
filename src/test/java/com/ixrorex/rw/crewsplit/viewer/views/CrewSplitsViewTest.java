/*
 * Tests how a CrewSplitsView reacts to model changes while it shows the first two races in the
 * fixture's viewer. Before each test the view is registered on the adapter factory, and after it
 * the view is removed, so no later test notifies a view that is gone. Refreshes are counted to
 * check that a burst of changes leads to exactly one delayed rematch.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.result;
import static com.ixrorex.rw.Sample.run;
import static com.ixrorex.rw.Sample.station;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.CHECKED;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.FIRST_BACKUP;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.PRIMARY;
import static com.ixrorex.rw.model.regatta.CapturedResultsVersion.SECOND_BACKUP;
import static org.junit.Assert.assertEquals;

import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.model.regatta.ApprovalStatus;
import com.ixrorex.rw.model.regatta.CaptureStatus;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.RaceStatusType;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Live refresh and the view's public calls, on a CrewSplitsView without a workbench: it shows the
 * fixture's viewer and listens to the adapter factory as init does; refreshViewer, which needs the
 * workbench window, is the fixture's refresh in the UI thread.
 */
public class CrewSplitsViewTest extends GridFixture {
	private final AtomicInteger refreshes = new AtomicInteger();
	private CrewSplitsView view;

	@Before
	public void createView() throws Exception {
		open(false);
		show(race(0), race(1));
		view = new CrewSplitsView() {
			// Counts each call, then refreshes and expands synchronously in the UI thread, so the
			// grid is current once the counter has risen.
			public void refreshViewer() {
				refreshes.incrementAndGet();
				Display.getDefault().syncExec(() -> {
					CrewSplitsViewTest.this.viewer.refresh();
					CrewSplitsViewTest.this.viewer.expandToLevel(3);
				});
			}
		};
		// The viewer is written into the view's private field by reflection, so the view's calls
		// work on the fixture's grid.
		Field field = CrewSplitsView.class.getDeclaredField("viewer");
		field.setAccessible(true);
		field.set(view, viewer);
		((IChangeNotifier) factory).addListener(view);
	}

	@After
	public void removeView() {
		((IChangeNotifier) factory).removeListener(view);
	}

	@Test
	public void addedOrRemovedSplitResultsRematchTheShownRacesOnceASecondLater() throws Exception {
		// One command copies race 1's bow 6 result at each capture version into milestone 0's
		// stations and removes bow 1's primary result at milestone 2. A single burst of
		// notifications therefore covers both additions and a removal.
		run(() -> {
			for (CapturedResultsVersion version : List.of(PRIMARY, FIRST_BACKUP, SECOND_BACKUP)) {
				station(0, version).getSplitResults().add(EcoreUtil.copy(result(1, version, 6)));
			}
			station(2, PRIMARY).getSplitResults().remove(result(2, PRIMARY, 1));
		});
		// The rematch is delayed, so nothing has refreshed when the command returns.
		assertEquals(0, refreshes.get());
		Display display = Display.getDefault();
		long start = System.currentTimeMillis(), end = start + 3000;
		// UI events are dispatched until the first refresh or 3 s. After a refresh the loop runs
		// on to 1.3 s from the start, so a second refresh in that window would be counted. For
		// example, a refresh at 1.0 s keeps the loop going to 1.3 s.
		while (System.currentTimeMillis() < (refreshes.get() == 0 ? end : Math.min(end, start + 1300))) {
			if (!display.readAndDispatch()) {
				Thread.sleep(5);
			}
		}
		assertEquals(1, refreshes.get());
		assertEquals("500 m|3:43.48|3:43.51|3:43.42|-0.03|+0.06|+0.09|||", row(set(1, 2, 0)));
		assertEquals("", cell(set(0, 0, 2), CrewSplitColumn.PRIMARY_SPLIT));
	}

	@Test
	public void aShownSplitResultsTimeOrStatusChangeRelabelsItsRow() throws Exception {
		// Time, status and approval change in one command. The row is relabeled with the new
		// values, and the checked version stays selected.
		run(() -> {
			result(0, PRIMARY, 1).setTime(null);
			result(0, PRIMARY, 1).setCaptureStatus(CaptureStatus.MISSED);
			result(0, CHECKED, 1).setApprovalStatus(ApprovalStatus.NOT_APPROVED);
		});
		assertEquals("500 m|MISSED|1:24.25|1:24.19|||+0.06|1:24.21|1:24.21|NOT_APPROVED", row(set(0, 0, 0)));
		assertEquals(CHECKED, set(0, 0, 0).getSelectedSplitResultVersion());
	}

	@Test
	public void publicCallsOfTheViewWorkOnTheSample() throws Exception {
		assertEquals(List.of(race(0), race(1)), view.getCurrentlyRenderedRaces());
		view.updateSplits(List.of(race(2)), false);
		assertEquals(List.of(race(2)), view.getCurrentlyRenderedRaces());
		assertEquals("M4- Heat 1", viewer.getGrid().getItem(0).getText(0));
		// official, preliminary or protested, with a start time and a crew
		assertEquals(List.of(race(0), race(1)), view.getTimableRaces());
		// Race 2 is made protested through the feature named "status", race 0 loses its start time
		// and race 1 loses its crews, so by the rule above only race 2 stays timable.
		race(2).eSet(race(2).eClass().getEStructuralFeature("status"), RaceStatusType.PROTESTED);
		race(0).eUnset(race(0).eClass().getEStructuralFeature("startTime"));
		race(1).getRacingCrews().clear();
		assertEquals(List.of(race(2)), view.getTimableRaces());
	}
}
