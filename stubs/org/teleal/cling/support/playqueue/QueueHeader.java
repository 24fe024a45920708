// Stands in for the UPnP library's queue header that the app fills before starting a queue on the
// speaker: the play-queue descriptor's fields (name b, source c, URL d, f, j, k).
package org.teleal.cling.support.playqueue;

public class QueueHeader extends QueueInfo
{
}
