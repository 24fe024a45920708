/*
 * Shows an intro screen with an image and two buttons, login and skip, which share one
 * AlexaReadyClickListener. The listener reads loginButton, skipButton and device straight from
 * this fragment. So setDevice must be called before the login button is pressed, and the view must
 * exist before any click arrives. LogoutSuccessRunnable returns the user to this screen after a
 * logout.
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

import com.skin.SkinResources;
import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;

public final class AlexaReadyInfoFragment extends Fragment {
   private View rootView = null;
   private Resources resources = null;
   private Handler handler = new Handler();
   private ImageView alexaImage;
   Button loginButton = null;
   Button skipButton = null;
   AppPlayState device = null;
   /**
    * The listener is created together with the fragment, so it already exists when onCreateView
    * attaches it to both buttons.
    */
   View.OnClickListener clickListener = new AlexaReadyClickListener(this);

   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated once and kept; later calls reuse the same view tree and only repeat the lookups
      // and text setup.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.frag_amazon_alexa_readyinfo, null);
      }

      this.resources = WAApplication.instance.getResources();
      this.alexaImage = (ImageView)this.rootView.findViewById(R.id.vimg1);
      // The layout's prev and next buttons serve as login and skip.
      this.loginButton = (Button)this.rootView.findViewById(R.id.vbtn_prev);
      this.skipButton = (Button)this.rootView.findViewById(R.id.vbtn_next);
      this.loginButton.setText(this.resources.getString(R.string.login));
      this.skipButton.setText(this.resources.getString(R.string.skip));
      Drawable alexaDrawable = SkinResources.getDrawable("sourcemanage_alexa_001");
      // If the skin has no such drawable, the image view keeps its layout default.
      if(alexaDrawable != null) {
         this.alexaImage.setBackgroundDrawable(alexaDrawable);
      }

      this.loginButton.setOnClickListener(this.clickListener);
      this.skipButton.setOnClickListener(this.clickListener);
      return this.rootView;
   }

   public final void setDevice(AppPlayState device) {
      this.device = device;
   }
}
