/*
 * Toggles the filter drop-down of CustomRadioDetailFragment. The first click builds a
 * FilterPopupWindow sized from the fragment's layouts and stores it in popupDialog, and later
 * clicks reuse it. A click while it is hidden shows it under comboxLayout, marks the current text
 * and turns the arrow; a click while it is showing collapses and dismisses it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.dlg.FilterPopupWindow;

final class FilterClickListener implements View.OnClickListener {
    final CustomRadioDetailFragment fragment;

    FilterClickListener(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(19)
	public final void onClick(View view) {
        // The popup is built once. A width or height of -1 marks a missing layout, and the click
        // is then dropped.
        if (this.fragment.popupDialog == null) {
            int width;
            if (this.fragment.comboxLayout != null)
                width = this.fragment.comboxLayout.getWidth();
            else
                width = -1;
            int height;
            // The height is five sixths of the content height by integer arithmetic, so 600 px
            // gives 500 px.
            if (this.fragment.contentLayout != null)
                height = this.fragment.contentLayout.getHeight() * 5 / 6;
            else
                height = -1;
            if ((width == -1) || (height == -1))
                return;
            this.fragment.popupDialog = new FilterPopupWindow(this.fragment
                    .getActivity(), width, height);
            this.fragment.popupDialog.setOptions(this.fragment.items);
            // The callbacks hold this listener, and through it they reach the fragment.
            this.fragment.popupDialog.listener = new OptionSelectCallback(this);
            this.fragment.popupDialog
                    .setOnDismissListener(new PopupDismissListener(this));
        }

        if (!this.fragment.popupDialog.isShowing()) {
            this.fragment.popupDialog.showAsDropDown(this.fragment.comboxLayout,
                    0, 0, 0);
            this.fragment.popupDialog.setExpanded(true);
            this.fragment.popupDialog.setSelectedText(this.fragment.comboxText.getText().toString());
            this.fragment.comboxLayout.setBackgroundResource(R.drawable.sourcemanage_iheartliveradio_002);
            CustomRadioDetailFragment.animateArrow(fragment, true);
        } else {
            this.fragment.popupDialog.setExpanded(false);
            FilterPopupWindow popup = this.fragment.popupDialog;
            if (popup.isShowing())
                popup.dismiss();
        }
	}
}
