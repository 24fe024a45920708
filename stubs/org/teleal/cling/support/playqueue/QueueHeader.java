// Stands in for the UPnP library's queue header that the app fills before starting a queue on the
// speaker: the play-queue descriptor's fields.
package org.teleal.cling.support.playqueue;

public class QueueHeader extends QueueInfo
{
}
