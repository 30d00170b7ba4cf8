package org.eclipse.emf.transaction;
// Stand-in for EMF Transaction: a resource set listener.

public interface ResourceSetListener {
	/**
	 * EMF Transaction's listener also has filter and pre-commit methods.
	 */
	void resourceSetChanged(ResourceSetChangeEvent event);
}
