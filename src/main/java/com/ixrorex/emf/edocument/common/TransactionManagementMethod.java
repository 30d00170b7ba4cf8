package com.ixrorex.emf.edocument.common;

/** How a document's changes are made. */
public enum TransactionManagementMethod {
	/**
	 * The only constant, so every document uses this method.
	 */
	TRANSACTIONAL_EDITING_DOMAIN
}
