/*
 * Checks which races SelectionUtils.getRacesImpliedBySelection finds in a selection over the
 * loaded sample regatta. A race stands for itself, a racing crew for its race, and the regatta for
 * all its races, while a milestone or a string adds none.
 */
package com.ixrorex.rw.model.edit.utils;

import static com.ixrorex.rw.Sample.milestone;
import static com.ixrorex.rw.Sample.race;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorex.rw.Sample;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.Regatta;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Before;
import org.junit.Test;

public class SelectionUtilsTest {
	private Regatta regatta;

	@Before
	public void loadSample() throws Exception {
		regatta = Sample.load();
	}

	@Test
	public void aSelectionImpliesItsRacesTheRacesOfItsCrewsAndEveryRaceOfARegatta() {
		// Each race appears once, in the order first implied: the crew's race 1 comes before race
		// 0, and the repeated race 1 is not added again.
		assertEquals(List.of(race(1), race(0)), implied(race(1).getRacingCrews().get(0), race(0), race(1), milestone(0), "text"));
		assertEquals(regatta.getRaces(), implied(regatta));
		assertTrue(implied().isEmpty());
		// A selection that is not structured implies no race, even when it is not empty.
		assertTrue(SelectionUtils.getRacesImpliedBySelection(regatta, () -> false).isEmpty());
	}

	private List<Race> implied(Object... elements) {
		return new ArrayList<>(SelectionUtils.getRacesImpliedBySelection(regatta, new StructuredSelection(elements)));
	}
}
