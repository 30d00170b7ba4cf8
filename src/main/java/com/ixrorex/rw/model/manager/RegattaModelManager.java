package com.ixrorex.rw.model.manager;

/** Holds the application's regatta document manager. */
public class RegattaModelManager {
	private static RegattaDocumentManager documentManager;

	/** The document manager, created on the first call. */
	public static synchronized RegattaDocumentManager getEDocumentManager() {
		// Synchronized, so concurrent first calls still create only one manager.
		if (documentManager == null) {
			documentManager = new RegattaDocumentManager();
		}
		return documentManager;
	}
}
