package com.ixrorex.rw.model.edit.utils;

import com.ixrorex.rw.model.regatta.*;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/** Selection helpers of the regatta model. */
public class SelectionUtils {
	/** The races a selection implies, in selection order: each race, each crew's race, every race of a regatta. */
	public static Set<Race> getRacesImpliedBySelection(Regatta regatta, ISelection selection) {
		// Linked, so a duplicate (say two crews of one race) keeps its first position. A
		// non-structured selection yields an empty set, never null.
		Set<Race> races = new LinkedHashSet<>();
		if (selection instanceof IStructuredSelection) {
			for (Object element : (IStructuredSelection)selection) {
				if (element instanceof Race race) {
					races.add(race);
				} else if (element instanceof RacingCrew crew) {
					races.add(crew.getRace());
				} else if (element instanceof Regatta r) {
					races.addAll(r.getRaces());
				}
			}
		}
		return races;
	}
}
