/*
 * Carries one observer notification: a StateEventType fixed at construction and an optional
 * payload assigned within this package.
 */
package com.galsaza.model.source;

import java.io.Serializable;

public final class StateEvent implements Serializable {
	StateEventType type;
	Object payload;
	public final Object getPayload()
	{
		return payload;
	}

	public StateEvent(StateEventType type) {
		this.type = type;
	}
	
	public final StateEventType getType() {
		return type;
	}
}
