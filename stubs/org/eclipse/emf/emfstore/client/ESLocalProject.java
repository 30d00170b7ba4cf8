package org.eclipse.emf.emfstore.client;
// Stand-in for EMFStore: a local project.

public interface ESLocalProject {
}
