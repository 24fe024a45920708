/*
 * Caches a row's title and grid views for PerfectForAdapter, which stores it in the row view's
 * tag.
 */
package com.galsaza.adapter;

import android.widget.TextView;

import com.galsaza.view.ExpendGridView;

final class PerfectForHolder {
    TextView titleView;
    ExpendGridView gridView;
    final PerfectForAdapter owner;

    PerfectForHolder(PerfectForAdapter owner) {
        this.owner = owner;
    }
}
