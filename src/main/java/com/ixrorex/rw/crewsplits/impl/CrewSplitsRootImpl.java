/*
 * Root with one feature, slot 0: the race splits list, which updateSplits keeps in race order.
 */
package com.ixrorex.rw.crewsplits.impl;

import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.RaceSplits;

import org.eclipse.emf.common.util.EList;

public class CrewSplitsRootImpl extends CrewSplitsObjectImpl implements CrewSplitsRoot {
	public EList<RaceSplits> getRaceSplits() { return get(0); }
}
