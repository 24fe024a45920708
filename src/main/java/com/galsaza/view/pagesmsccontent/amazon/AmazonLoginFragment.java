/*
 * Loads a provisioning web page for the device in a WebView and watches for the page that says the
 * device tokens are ready. On the first resume, requestSession shows a progress dialog and fetches
 * a profile through AuthClient. When SessionListener receives a SessionId result, it stores the
 * session and sends SessionHandler a message that loads serverUrl/provision/<regCode>. After every
 * page, LoginWebViewClient runs a script that passes the HTML to JsBridge. JsBridge then moves to
 * AlexaLoginFailedFragment with this fragment's device and session.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.config.AmazonSession;
import com.galsaza.storage.auth.AuthCallback;
import com.galsaza.storage.auth.AuthClient;

public final class AmazonLoginFragment extends Fragment {
   public View rootView = null;
   public Resources resources = null;
   WebView webView = null;
   WebSettings webSettings = null;
   AmazonSession session = null;
   AppPlayState device = null;
   private int retryCount = 0;
   /**
    * A SessionHandler: a message with what set to 1 loads the provisioning page. SessionListener
    * also posts its failure runnable through it.
    */
   Handler handler = new SessionHandler(this);
   /**
    * Guards onResume so the session request runs once per fragment instance, not on every return
    * to the screen.
    */
   private boolean firstResume = true;
   AuthCallback sessionListener = new SessionListener(this);

   /**
    * Synchronized on the fragment. With no device, nothing happens and no dialog is shown.
    */
   private synchronized void requestSession() {
      if (this.device != null) {
         WAApplication.instance.showProgressDialog(this.getActivity(), true, this.resources.getString(R.string.pleasewait));
         AuthClient.fetchAlexaProfile(this.device, new ProfileCallback(this));
      }

   }

   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.frag_amazon_login, null);
      }

      this.resources = WAApplication.instance.getResources();
      this.webView = (WebView)this.rootView.findViewById(R.id.id_webView);
      this.webSettings = this.webView.getSettings();
      // JavaScript is needed by the page and by the script LoginWebViewClient injects to call
      // local_obj.showSource.
      this.webSettings.setJavaScriptEnabled(true);
      // Exposes JsBridge to the page as window.local_obj
      this.webView.addJavascriptInterface(new JsBridge(this), "local_obj");
      this.webSettings.setDomStorageEnabled(true);

      this.webView.requestFocus();
      this.webSettings.setLoadWithOverviewMode(true);
      this.webSettings.setSupportZoom(true);
      this.webSettings.setBuiltInZoomControls(true);
      this.webView.setWebViewClient(new LoginWebViewClient(this));
      this.rootView.setBackgroundColor(this.resources.getColor(R.color.content_bg));
      return this.rootView;
   }

   public final void onResume() {
      super.onResume();
      // onResume comes after onCreateView, so resources is already set when requestSession reads
      // the wait string.
      if(this.firstResume) {
         this.requestSession();
         this.firstResume = false;
      }

   }

   public final void setDevice(AppPlayState device) {
      this.device = device;
   }
}
