/*
 * Callback for user-info requests, receiving a parsed DeviceInfo, possibly null, or a bare error.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.DeviceInfo;

public interface UserInfoListener {
	public void onSuccess(DeviceInfo info) ;
	public void onError();
}
