package org.eclipse.emf.emfstore.client.observer;
// Stand-in for EMFStore: an update observer.

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

public interface ESUpdateObserver {
	boolean inspectChanges(ESLocalProject project, List<ESChangePackage> changePackages, IProgressMonitor monitor);

	void updateCompleted(ESLocalProject project, IProgressMonitor monitor);
}
