/*
 * Drives the progress dialog for the login WebView and injects a script after each page load that
 * passes the page's HTML to JsBridge.showSource. onPageStarted shows the dialog and onPageFinished
 * hides it, so a chain of redirects shows and hides it once per page.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

final class LoginWebViewClient extends WebViewClient {
   final AmazonLoginFragment fragment;

   LoginWebViewClient(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   public final void onPageFinished(WebView view, String url) {
      WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
      // Runs on every finished page, so JsBridge checks each one, including intermediate
      // redirects.
      view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
      super.onPageFinished(view, url);
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      WAApplication.instance.showProgressDialog(this.fragment.getActivity(), true, this.fragment.resources.getString(R.string.pleasewait));
   }

   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling rejects the page, so a certificate error ends that load.
      handler.cancel();
   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Keeps every link inside this WebView, so the login flow and the finished-page check stay
      // here.
      view.loadUrl(url);
      return true;
   }
}
