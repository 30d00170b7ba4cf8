package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.ecore.EObject;

/** A point of a race course where split times are taken. */
public interface TimingMilestone extends EObject {
	/**
	 * Milestones are compared by identity when workstations are looked up.
	 */
	String getName();
}
