/*
 * Runs whenever the genre popup closes. It restores the combo background and turns the arrow from
 * 180 back to 360 degrees in 150 ms, undoing the opening animation.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.galsaza.Soniq.R;

final class ComboBoxDismissListener implements PopupWindow.OnDismissListener {
	
	ComboBoxDismissListener(ComboBoxClickListener parent) {
		this.parent = parent;
	}
	
	final ComboBoxClickListener parent;

	@Override
	public void onDismiss() {
		parent.fragment.comboLayout.setBackgroundResource( R.drawable.icon_libg_f );
		
		RotateAnimation animation = new RotateAnimation( 180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
		animation.setDuration( 150 );
		animation.setFillAfter( true );
		parent.fragment.moreImage.startAnimation( animation );
	}
}
