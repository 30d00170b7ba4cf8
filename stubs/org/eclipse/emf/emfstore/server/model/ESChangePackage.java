package org.eclipse.emf.emfstore.server.model;
// Stand-in for EMFStore: a change package.

public interface ESChangePackage {
}
