/*
 * Exposes the regatta namespace URI, the one built package and the crew status attribute.
 */
package com.ixrorex.rw.model.regatta;

import com.ixrorex.rw.model.regatta.impl.RegattaPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EPackage;

/** The regatta model's package, built in RegattaPackageImpl. */
public interface RegattaPackage extends EPackage {
	String eNS_URI = "http://www.ixrorex.com/rw/regatta";

	/**
	 * Built once, when this interface is first initialized.
	 */
	RegattaPackage eINSTANCE = RegattaPackageImpl.init();

	EAttribute getRacingCrew_Status();
}
