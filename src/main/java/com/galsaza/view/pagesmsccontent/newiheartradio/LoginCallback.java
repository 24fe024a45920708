/*
 * Forwards the login result to the login activity's handler: an error posts LoginFailedRunnable
 * and success posts SaveLoginRunnable with the returned metadata. When there is no handler, the
 * result is dropped.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class LoginCallback implements com.galsaza.iheart.LoginListener {
    final NActLoginIheartRadio activity;

    @Override
    public final void onError() {
        if (activity.handler != null)
            activity.handler.post(new LoginFailedRunnable(this));
    }

    @Override
    public final void onSuccess(com.galsaza.model.metrics.Metadata metadata) {
        if (activity.handler != null)
            activity.handler.post(new SaveLoginRunnable(this, metadata));
    }

    LoginCallback(NActLoginIheartRadio nactloginiheartradio) { super();
        activity = nactloginiheartradio;
    }
}
