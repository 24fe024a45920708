// Stands in for the UPnP library's result of browsing a play queue on the speaker: the queue's
// header and the items the speaker listed.
package org.teleal.cling.support.c.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class c
{
    public a_2 a = new a_2();
    public final List<Object> b = new ArrayList<Object>();
}
