// Stands in for the UPnP library's play-queue descriptor: the queue's name, the source it
// belongs to, the source's search/stream URL, the quality code, whether the URL is a
// live stream and whether the queue may be changed on the speaker.
package org.teleal.cling.support.playqueue;

public class QueueInfo
{
    public String queueName = "";
    public String sourceName = "";
    public String searchUrl = "";
    public String quality = "";
    public boolean live;
    public boolean changeable;

    @Override
    public String toString()
    {
        return "queue[" + queueName + "," + sourceName + "," + searchUrl + "]";
    }
}
