package com.ixrorex.rw.model.regatta;

import org.eclipse.emf.common.util.Enumerator;

/** The Enumerator of the regatta enums: value = ordinal, name = literal = the constant's name. */
public interface RegattaEnumerator extends Enumerator {
	/**
	 * Redeclared so any Java enum meets them without code; the defaults below build on them.
	 */
	int ordinal();

	String name();

	default int getValue() { return ordinal(); }
	default String getName() { return name(); }
	default String getLiteral() { return name(); }
}
