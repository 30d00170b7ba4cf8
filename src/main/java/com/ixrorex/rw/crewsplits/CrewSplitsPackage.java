package com.ixrorex.rw.crewsplits;

import com.ixrorex.rw.crewsplits.impl.CrewSplitsPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EPackage;

/**
 * The crew splits model's package; feature ids are the positions in CrewSplitsPackageImpl.
 */
public interface CrewSplitsPackage extends EPackage {
	String eNS_URI = "http://www.ixrorex.com/rw/crewsplits";

	/**
	 * First access builds the package and registers it under eNS_URI.
	 */
	CrewSplitsPackage eINSTANCE = CrewSplitsPackageImpl.init();

	EAttribute getCapturedSplit_Status();
}
