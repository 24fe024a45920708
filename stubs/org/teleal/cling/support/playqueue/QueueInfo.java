// Stands in for the UPnP library's play-queue descriptor: the queue's name (b), the source it
// belongs to (c), the source's search/stream URL (d), the quality code (f), whether the URL is a
// live stream (j) and whether the queue may be changed on the speaker (k).
package org.teleal.cling.support.playqueue;

public class QueueInfo
{
    public String b = "";
    public String c = "";
    public String d = "";
    public String f = "";
    public boolean j;
    public boolean k;

    @Override
    public String toString()
    {
        return "queue[" + b + "," + c + "," + d + "]";
    }
}
