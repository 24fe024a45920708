/*
 * When run, ends the pull-to-refresh state of the list on the fragment held by the given
 * RefreshListener.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshCompleteTask implements Runnable {
    final RefreshListener holder;

    RefreshCompleteTask(RefreshListener listener) {
        this.holder = listener;
    }

    @Override
    public final void run() {
        holder.fragment.listView.onRefreshComplete();
    }
}
