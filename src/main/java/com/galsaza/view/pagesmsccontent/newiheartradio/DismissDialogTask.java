package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Dismisses the owner's dialog only if it exists and is still showing.
 */
final class DismissDialogTask implements Runnable {
	
	DismissDialogTask(DelFavoriteResultListener outer) {
		_Outer = outer;
	}
	
	
	final DelFavoriteResultListener _Outer;


	@Override
	public void run() {
		if( _Outer.owner.menuDialog != null && _Outer.owner.menuDialog.isShowing() ) {
			_Outer.owner.menuDialog.dismiss();
		}
	}
}
