// Stands in for the UPnP library's result of browsing a play queue on the speaker: the queue's
// header and the items the speaker listed.
package org.teleal.cling.support.playqueue;

import java.util.ArrayList;
import java.util.List;

public class BrowseQueueResult
{
    public QueueHeader header = new QueueHeader();
    public final List<Object> items = new ArrayList<Object>();
}
