package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.PopupWindow;

import com.galsaza.Soniq.R;

/**
 * When the popup closes, restores the combo box background and calls animateArrow with false.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FilterClickListener owner;

    PopupDismissListener(FilterClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onDismiss() {
        owner.fragment.comboxLayout.setBackgroundResource(R.drawable.icon_libg_f);
        CustomRadioDetailFragment.animateArrow(owner.fragment, false);
    }
}
