/*
 * Opens a live stream item's link in whatever app handles an ACTION_VIEW intent for that URI,
 * started from IHeartRadioFragment.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;

final class OpenExternalLinkRunnable implements Runnable
{

    final IHeartRadioFragment fragment;
    final LiveStreamItem item;

    OpenExternalLinkRunnable(IHeartRadioFragment iheartradiofragment, LiveStreamItem livestreamitem)
    {
        fragment = iheartradiofragment;
        item = livestreamitem;
    }

    @Override
    public final void run()
    {
        Uri uri = Uri.parse(item.link);
        Log.i("IHEART_NEW", (new StringBuilder("link:  ")).append(item.link).toString());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // resolveActivity returns null when no installed app can handle the URI. startActivity
        // would then throw ActivityNotFoundException, so a toast is shown instead.
        if(intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
        {
            fragment.startActivity(intent);
        } else
        {
            String s = WAApplication.app.getResources().getString(R.string.sourcemanage_iheart_custom_015);
            WAApplication.app.showToast(null, s);
        }
    }
}
