/*
 * Result contract for the authorization steps: an AmazonSession on success, or the exception on
 * failure.
 */
package com.galsaza.storage.auth;

import com.galsaza.model.config.AmazonSession;

public interface AuthCallback {
	void onSuccess(AmazonSession token);
	void onFailure(Exception ex);
}
