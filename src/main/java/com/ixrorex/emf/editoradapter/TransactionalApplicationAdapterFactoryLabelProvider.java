package com.ixrorex.emf.editoradapter;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.Viewer;

/**
 * Label providers for models held by a transactional editing domain.
 */
public class TransactionalApplicationAdapterFactoryLabelProvider {

	/**
	 * The domain stand-in needs no read transaction, so the domain is not used.
	 */
	public static class ColorProvider extends ApplicationAdapterFactoryLabelProvider.ColorProvider {

		/**
		 * The domain argument is ignored: the colors come only from the adapter factory and the
		 * viewer.
		 */
		public ColorProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Viewer viewer) {
			super(adapterFactory, viewer);
		}
	}
}
