/*
 * Shows a screen with back and logout buttons for a device, both wired to one
 * AmazonLogoutClickListener. That listener reads backButton, logoutButton, handler, resources and
 * device directly, so setDevice must run before logout is pressed. LogoutCallback and
 * LogoutTimeoutRunnable also hold this fragment and use its handler and activity.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;

public final class AmazonLogoutFragment extends Fragment {
   private View rootView = null;
   Button backButton;
   Button logoutButton;
   /**
    * Created with the fragment. It carries the logout timeout and the posted success step.
    */
   Handler handler = new Handler();
   AppPlayState device = null;
   View.OnClickListener clickListener = new AmazonLogoutClickListener(this);
   Resources resources;

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated once; when the view is recreated, the same tree is returned and the lookups run
      // again.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.frag_amazon_logout, null);
      }

      this.resources = WAApplication.instance.getResources();
      this.backButton = (Button)this.rootView.findViewById(R.id.vbtn_prev);
      this.logoutButton = (Button)this.rootView.findViewById(R.id.vbtn_next);
      this.backButton.setOnClickListener(this.clickListener);
      this.logoutButton.setOnClickListener(this.clickListener);
      return this.rootView;
   }

   public final void setDevice(AppPlayState device) {
      this.device = device;
   }
}
