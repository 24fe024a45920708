/*
 * Callback for AccountManager logins, receiving parsed Metadata on success or a bare error signal.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.Metadata;

public interface LoginListener {
	public void onSuccess(Metadata info);
	public void onError();
}
