package com.galsaza.view.dlg;

/**
 * The drop-down pick listener under its other name: the same call as OptionSelectCallback.
 */
public interface OptionSelectListener extends OptionSelectCallback {
}
