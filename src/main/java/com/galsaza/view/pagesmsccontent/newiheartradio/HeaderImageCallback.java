package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsaza.service.storage.ImageLoadCallback;
import com.galsaza.view.pagesmsccontent.image.BitmapImageHelper;
import com.galsaza.view.pagesmsccontent.image.PlaceholderImageHelper;

/**
 * Puts the loaded bitmap into the header image, or a placeholder on failure. The placeholder
 * resource is passed through to the placeholder helper.
 */
final class HeaderImageCallback implements ImageLoadCallback {
    final IHeartRadioAlbumFragment owner;

    HeaderImageCallback(IHeartRadioAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onLoadFailed(ImageView imageview, int placeholderRes) {
        PlaceholderImageHelper.showPlaceholder(imageview, owner.getActivity(), placeholderRes);
    }

    @Override
    public final void onLoaded(ImageView imageview, Bitmap bitmap) {
        BitmapImageHelper.showBitmap(imageview, bitmap);
    }
}
