/*
 * A single instance, created eagerly, asks the current speaker's session for user info about the
 * named service and parses the reply into a RhapsodyUserInfo. Both outcomes reach the caller
 * through RhapsodyUserCallback, on whichever thread the session's ResultCallback uses.
 */
package com.galsaza.storage.rhapsody;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.rhapsody.RhapsodyUserInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the current speaker for its Rhapsody user (the user-info reply's "Result" JSON).
 */
public class RhapsodyService
{
    private static final RhapsodyService INSTANCE = new RhapsodyService();

    public static RhapsodyService getInstance()
    {
        return INSTANCE;
    }

    public void fetchStatus(String service, final RhapsodyUserCallback callback)
    {
        DeviceSession session = WAApplication.instance.getDeviceSession();
        // Without a session the callback fails at once and nothing is sent.
        if (session == null) {
            callback.onFailure(new IllegalStateException("no speaker"));
            return;
        }
        session.getUserInfo(service, new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                callback.onFailure(throwable);
            }

            @Override
            public void onSuccess(Map map)
            {
                try {
                    // The reply map's Result entry holds JSON text. A missing entry becomes the
                    // string "null", which is not a JSON object, so parsing throws and onFailure
                    // is called.
                    JSONObject json = new JSONObject(String.valueOf(map.get("Result")));
                    RhapsodyUserInfo info = new RhapsodyUserInfo();
                    // Absent keys read as empty strings instead of throwing.
                    info.msg = json.optString("msg", "");
                    info.username = json.optString("username", "");
                    info.expiresIn = json.optString("expires_in", "");
                    callback.onSuccess(info);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
