package org.eclipse.emf.transaction;
// Stand-in for EMF Transaction: a listener doing nothing.

public class ResourceSetListenerImpl implements ResourceSetListener {
	public void resourceSetChanged(ResourceSetChangeEvent event) {
	}
}
