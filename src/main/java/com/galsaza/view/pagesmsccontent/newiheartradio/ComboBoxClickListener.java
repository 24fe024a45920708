/*
 * Toggles the genre drop-down of the fragment. The first click builds a FilterPopupWindow sized
 * from the layouts, fills it with the genre list and wires the select and dismiss listeners. Later
 * clicks reuse that popup: a closed one is shown with the arrow turned to 180 degrees, and an open
 * one is collapsed and dismissed.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.galsaza.Soniq.R;
import com.galsaza.view.dlg.FilterPopupWindow;

final class ComboBoxClickListener implements View.OnClickListener {
	
	ComboBoxClickListener(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick( View view ) {
		if( fragment.comboPopup == null ) {
			// -1 marks a size that is not known. While either layout is missing, the click is
			// ignored and no popup is kept, so a later click tries again.
			int popWidth = -1, popHeight = -1;
			if(fragment.comboLayout != null)
				popWidth = fragment.comboLayout.getWidth();
			if(fragment.contentLayout!=null)
				popHeight = fragment.contentLayout.getHeight()*5/6;
			if(popWidth!=-1&&popHeight!=-1)
				fragment.comboPopup = new FilterPopupWindow( fragment.getActivity(), popWidth, popHeight );
			else
				return;
			fragment.comboPopup.setOptions( fragment.podcasts );
			fragment.comboPopup.listener = new ComboBoxSelectListener( this );
			
			fragment.comboPopup.setOnDismissListener( new ComboBoxDismissListener( this ) );
		}
		
		if( !fragment.comboPopup.isShowing() ) {
			fragment.comboPopup.showAsDropDown( fragment.comboLayout, 0, 0, 0 );
			fragment.comboPopup.setExpanded( true );
			fragment.comboPopup.setSelectedText( fragment.comboText.getText().toString() );
			fragment.comboLayout.setBackgroundResource( R.drawable.sourcemanage_iheartliveradio_002 );
			
			RotateAnimation animation = new RotateAnimation( 0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
			animation.setDuration( 150 );
			animation.setFillAfter( true );
			fragment.moreImage.startAnimation( animation );
		} else {
			fragment.comboPopup.setExpanded( false );
			FilterPopupWindow popup = fragment.comboPopup;
			if( popup.isShowing() ) {
				popup.dismiss();
			}
		}
	}
	
}
