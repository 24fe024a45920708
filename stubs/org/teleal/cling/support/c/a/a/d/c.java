// Stands in for the UPnP library's result of browsing a play queue on the speaker: the queue's
// header and the items the speaker listed.
package org.teleal.cling.support.c.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class c
{
    public org.teleal.cling.support.playqueue.QueueHeader a = new org.teleal.cling.support.playqueue.QueueHeader();
    public final List<Object> b = new ArrayList<Object>();
}
