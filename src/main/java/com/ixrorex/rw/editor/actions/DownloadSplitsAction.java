package com.ixrorex.rw.editor.actions;

import com.ixrorex.rw.model.regatta.RaceCourse;

import org.eclipse.jface.action.Action;

/**
 * Action on a race course; nothing in this plug-in creates it.
 */
public class DownloadSplitsAction extends Action {

	private RaceCourse raceCourse;

	public void setRaceCourse(RaceCourse raceCourse) {
		// Stored as given, without a null check; a later call replaces it.
		this.raceCourse = raceCourse;
	}
}
