/*
 * Owns one editing domain, the adapter factory behind it and the regatta last loaded. The
 * constructor composes the crew-splits and reflective item providers, registers the regatta
 * package in the domain's resource set and attaches a content adapter to that set. From then on,
 * each change to a loaded object reaches the factory's listeners as a label update. load replaces
 * the set's resources with one newly read file.
 */
package com.ixrorex.rw.model.manager;

import com.ixrorex.emf.edocument.EDocument;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.rw.crewsplits.provider.CrewSplitsItemProviderAdapterFactory;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.RegattaPackage;

import java.io.IOException;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** The regatta document; every notification of the loaded model goes to the adapter factory's listeners. */
public class RegattaDocumentManager {
	private final ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
	private final EDocument eDocument;
	private Regatta regatta;

	public RegattaDocumentManager() {
		adapterFactory.addAdapterFactory(new CrewSplitsItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		eDocument = new EDocument(new TransactionalEditingDomain(adapterFactory));
		ResourceSet resourceSet = eDocument.getEditingDomain().getResourceSet();
		// Lets the set's resources resolve the regatta namespace URI to the package built in code.
		resourceSet.getPackageRegistry().put(RegattaPackage.eNS_URI, RegattaPackage.eINSTANCE);
		// An EContentAdapter attaches itself to each resource in the set and to every object they
		// contain, including ones added later, so this one adapter sees the whole model.
		resourceSet.eAdapters().add(new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				// The super call keeps that attachment in step with adds and removes; without it,
				// objects added later would send nothing here.
				super.notifyChanged(notification);
				// Events from the set or a resource are dropped, and so are adapter-removal
				// events, such as those sent when load clears the old resources.
				if (notification.getNotifier() instanceof EObject && notification.getEventType() != Notification.REMOVING_ADAPTER) {
					// Wrapped, as item providers do, so that content providers only relabel what they show.
					adapterFactory.fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				}
			}
		});
	}

	public ComposedAdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	public EDocument getEDocument() {
		return eDocument;
	}

	public TransactionManagementMethod getTransactionManagementMethod() {
		return TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN;
	}

	public Regatta getRegatta() {
		return regatta;
	}

	/** Loads a regatta file (XMI, any extension) in place of the loaded one. */
	public Regatta load(URI uri) throws IOException {
		// The resource is made directly as XMI, so the file extension plays no part; it is loaded
		// before the set changes, so a failed load throws with the current resources and regatta
		// still in place.
		Resource resource = new XMIResourceImpl(uri);
		resource.load(null);
		ResourceSet resourceSet = eDocument.getEditingDomain().getResourceSet();
		resourceSet.getResources().clear();
		resourceSet.getResources().add(resource);
		// Flushing drops undo history that refers to the removed model.
		eDocument.getEditingDomain().getCommandStack().flush();
		// Precondition: the file's first root object is a Regatta; it becomes what getRegatta
		// returns.
		return regatta = (Regatta)resource.getContents().get(0);
	}
}
