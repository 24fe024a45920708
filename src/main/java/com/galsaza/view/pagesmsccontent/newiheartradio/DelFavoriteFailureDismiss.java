/*
 * Runnable that closes the fragment's item menu after a failed favorite delete.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Dismisses the owner's dialog only if it exists and is still showing.
 */
final class DelFavoriteFailureDismiss implements Runnable {
	
	DelFavoriteFailureDismiss(DelFavoriteResultListener outer) {
		owner = outer;
	}
	
	
	/**
	 * The listener whose own owner field holds the fragment with the menu dialog.
	 */
	final DelFavoriteResultListener owner;


	@Override
	public void run() {
		// Both checks run when the runnable executes, not when it is posted.
		if( owner.owner.menuDialog != null && owner.owner.menuDialog.isShowing() ) {
			owner.owner.menuDialog.dismiss();
		}
	}
}
