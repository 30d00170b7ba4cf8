/*
 * Hands one shared provider instance to every crew splits object and the subclass instance to
 * every result set, so the adapters hold no per-object state.
 */
package com.ixrorex.rw.crewsplits.provider;

import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.edit.provider.ITableItemColorProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/** The crew splits item providers, on the plumbing (composeable, change notifier) of EMF's reflective factory. */
public class CrewSplitsItemProviderAdapterFactory extends ReflectiveItemProviderAdapterFactory {
	private final CrewSplitsItemProvider itemProvider = new CrewSplitsItemProvider(this);
	private final CrewSplitsItemProvider milestoneResultSetItemProvider = new MilestoneResultSetItemProvider(this);

	public CrewSplitsItemProviderAdapterFactory() {
		// Lets adapt(object, ITableItemColorProvider.class), as the color label provider calls it,
		// return these providers.
		supportedTypes.add(ITableItemColorProvider.class);
	}

	@Override
	public boolean isFactoryForType(Object type) {
		// Among packages, only the crew splits package is claimed; other types go to the
		// reflective factory's check.
		return type instanceof EPackage ? type == CrewSplitsPackage.eINSTANCE : super.isFactoryForType(type);
	}

	@Override
	public Adapter createAdapter(Notifier target) {
		return target instanceof MilestoneResultSet ? milestoneResultSetItemProvider : itemProvider;
	}
}
