/*
 * Shows a status screen that takes a device and a session, fetches an access token and then sends
 * it to the device. It switches between a waiting state, with a rotating spinner, and a failure
 * state, with Back and Retry buttons. tryLogin runs when the activity is created and on each Retry
 * click. The runnables and listeners in this package read and write its package-private fields
 * directly, so onCreateView must have filled the views before any of them run. setDevice and
 * setSession must be called before the activity is created, because that is when tryLogin first
 * reads them.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skin.SkinResources;
import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.config.AmazonSession;
import com.galsaza.storage.auth.AuthCallback;

public final class AlexaLoginFailedFragment extends Fragment {
   private View rootView = null;
   Resources resources = null;
   Handler handler = new Handler();
   private Button backButton = null;
   private Button retryButton = null;
   RelativeLayout buttonLayout = null;
   TextView statusText = null;
   ImageView statusImage = null;
   ImageView spinnerImage = null;
   Drawable failedDrawable = null;
   Drawable waitingDrawable = null;
   private Drawable spinnerDrawable = null;
   /**
    * Supplies sessionId for the token fetch. TokenListener writes the access and refresh tokens
    * back into this same object for TokenAuthorizeRunnable to read.
    */
   AmazonSession session = null;
   AppPlayState device = null;
   /**
    * TokenAuthorizeRunnable passes this to AuthClient.setAmazonAccessToken to receive the device's
    * reply.
    */
   TextResponseHandler tokenResponseHandler = new SetTokenCallback(this);
   /**
    * LoginAuthorizeRunnable passes this to fetchAccessToken; on success it copies the new tokens
    * into session.
    */
   AuthCallback tokenListener = new TokenListener(this);

   final void tryLogin() {
      // With both values set, the waiting state is shown and the token fetch is queued. Otherwise
      // the failure state appears at once, as it does for the fragment that SessionFailedRunnable
      // creates without either value.
      if(this.device != null && this.session != null) {
         // A null handler skips the waiting state and the token request.
         if(this.handler != null) {
            this.getActivity().runOnUiThread(new LoginReadyRunnable(this));
         }
      } else {
         this.getActivity().runOnUiThread(new LoginTimeoutRunnable(this));
      }

   }

   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.tryLogin();
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The view is inflated once and then kept, so when the view is recreated the lookups below
      // run again on the same tree.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.frag_amazon_alexa_login_failed, null);
      }

      this.resources = WAApplication.instance.getResources();
      this.buttonLayout = (RelativeLayout)this.rootView.findViewById(R.id.layout_btn);
      this.backButton = (Button)this.rootView.findViewById(R.id.vbtn_prev);
      this.retryButton = (Button)this.rootView.findViewById(R.id.vbtn_next);
      this.statusText = (TextView)this.rootView.findViewById(R.id.vtxt1);
      this.statusImage = (ImageView)this.rootView.findViewById(R.id.vimg1);
      this.spinnerImage = (ImageView)this.rootView.findViewById(R.id.vimg2);
      this.backButton.setText(this.resources.getString(R.string.global_back));
      this.retryButton.setText(this.resources.getString(R.string.global_retry));
      // The screen starts with the timeout wording until LoginReadyRunnable replaces it.
      this.statusText.setText(this.resources.getString(R.string.Amazon_login_timeout));
      this.failedDrawable = SkinResources.getDrawable("sourcemanage_amazon_jam_002");
      this.waitingDrawable = SkinResources.getDrawable("sourcemanage_amazon_jam_004");
      this.spinnerDrawable = SkinResources.getDrawable("sourcemanage_amazon_jam_003");
      // If the skin has no such drawable, the spinner view keeps its layout background but is
      // still shown and rotated.
      if(this.spinnerDrawable != null) {
         this.spinnerImage.setBackgroundDrawable(this.spinnerDrawable);
      }

      // Stays hidden until ShowSpinnerRunnable makes it visible.
      this.spinnerImage.setVisibility(View.GONE);
      this.backButton.setOnClickListener(new BackClickListener(this));
      this.retryButton.setOnClickListener(new RetryClickListener(this));
      return this.rootView;
   }

   public final void setDevice(AppPlayState device) {
      this.device = device;
   }

   public final void setSession(AmazonSession session) {
      this.session = session;
   }
}
