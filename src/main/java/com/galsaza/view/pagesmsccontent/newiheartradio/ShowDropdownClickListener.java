/*
 * Toggles the category dropdown under the header. The popup is built once, sized from the header
 * width and the content height, and kept in the fragment's dialog field. Later clicks either show
 * it and restyle the header, or dismiss it and leave DropdownDismissListener to restore the
 * header.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.dlg.FilterPopupWindow;

final class ShowDropdownClickListener implements View.OnClickListener {
    final LiveRadioDetailFragment owner;

    @Override
    @TargetApi(19)
    public final void onClick(View view) {
        if (owner.dialog == null) {
            // If comboxLayout or contentLayout is null, its size stays at -1 and the click returns
            // without creating the popup, so the next click tries again.
            int width = -1;
            int height = -1;
            if (owner.comboxLayout != null) {
                width = owner.comboxLayout.getWidth();
            }
            if (owner.contentLayout != null) {
                // Multiplying before dividing keeps the fraction: a height of 600 gives 3000 / 6 =
                // 500, whereas 5 / 6 alone would be 0 in int arithmetic.
                height = owner.contentLayout.getHeight() * 5 / 6;
            }
            if (width == -1 || height == -1)
                return;
            owner.dialog = new FilterPopupWindow(owner.getActivity(), width, height);
            owner.dialog.setOptions(owner.categories);
            owner.dialog.listener = new DropdownSelectListener(this);
            owner.dialog.setOnDismissListener(new DropdownDismissListener(this));
        }
        if (!owner.dialog.isShowing()) {
            // The four-argument showAsDropDown that takes a gravity is an API 19 method, which is
            // why onClick carries the TargetApi annotation.
            owner.dialog.showAsDropDown(owner.comboxLayout, 0, 0, 0);
            owner.dialog.setExpanded(true);
            owner.dialog.setSelectedText(owner.comboxText.getText().toString());
            owner.comboxLayout.setBackgroundResource(R.drawable.sourcemanage_iheartliveradio_002);
            LiveRadioDetailFragment.animateArrow(owner, true);
        } else {
            owner.dialog.setExpanded(false);
            FilterPopupWindow popup = owner.dialog;
            if (popup.isShowing())
                popup.dismiss();
        }
    }

    ShowDropdownClickListener(LiveRadioDetailFragment liveradiodetailfragment) { super();
        owner = liveradiodetailfragment;
    }
}
