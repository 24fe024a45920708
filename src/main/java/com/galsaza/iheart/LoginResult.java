/*
 * Metadata subtype returned by parseMessageResult, whose only filled field is the label.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.Metadata;

public final class LoginResult extends Metadata {
}
