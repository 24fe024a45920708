// Stands in for the UPnP library's queue header that the app fills before starting a queue on the
// speaker: the play-queue descriptor's fields (name b, source c, URL d, f, j, k).
package org.teleal.cling.support.c.a.a.d;

public class a_2 extends org.teleal.cling.support.playqueue.QueueInfo
{
}
