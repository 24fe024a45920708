/*
 * Adds no members, so it holds exactly the ClientStats fields and defaults.
 */
package com.galsaza.model.metrics.iheart.common;

import com.galsaza.model.metrics.ClientStats;

public final class PlainItem extends ClientStats
{
}
