/*
 * Creates the single SourceStateManager once, when this holder class first loads.
 */
package com.galsaza.model.source;

final class InstanceHolder {
	public static SourceStateManager INSTANCE = new SourceStateManager((byte) 0);
}
