/*
 * Ties a transactional editing domain to a document object that serves as its own editing domain
 * provider; the domain is fixed at construction.
 */
package com.ixrorex.emf.edocument;

import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/** A document: the editing domain that holds a model's resources. */
public class EDocument implements IEditingDomainProvider {
	private final TransactionalEditingDomain editingDomain;

	public EDocument(TransactionalEditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}

	/**
	 * Returns this, since the document itself is the provider.
	 */
	public IEditingDomainProvider getEditingDomainProvider() {
		return this;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}
}
