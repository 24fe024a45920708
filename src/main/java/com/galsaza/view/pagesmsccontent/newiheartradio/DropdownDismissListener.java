/*
 * When the category dropdown closes, restores the header's icon_libg_f background and animates the
 * arrow back, undoing what ShowDropdownClickListener set when it opened.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.PopupWindow;

import com.galsaza.Soniq.R;

final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final ShowDropdownClickListener owner;

    @Override
    public final void onDismiss() {
        owner.owner.comboxLayout.setBackgroundResource(R.drawable.icon_libg_f);
        LiveRadioDetailFragment.animateArrow(owner.owner, false);
    }

    DropdownDismissListener(ShowDropdownClickListener showdropdownclicklistener) { super();
        owner = showdropdownclicklistener;
    }
}
