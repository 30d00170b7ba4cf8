package com.ixrorex.rw.model.utils;

/** The regatta model breaks one of its rules (e.g. a bow number names no crew or several). */
public class ModelIntegrityException extends Exception {
	public ModelIntegrityException(String message) {
		// Checked, so callers of the SplitUtils lookups must handle a broken bow-number rule.
		super(message);
	}
}
