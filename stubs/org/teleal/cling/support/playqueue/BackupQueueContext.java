// Stands in for the UPnP library's builder of the play-queue context the speaker takes in its
// BackUpQueue action: an XML text naming the queue, its source and URL, and its tracks.
package org.teleal.cling.support.playqueue;

import com.galsaza.model.DeviceBase;

import java.util.List;

import org.teleal.cling.controlpoint.ActionCallback;

public final class BackupQueueContext
{
    private BackupQueueContext()
    {
    }

    /** A queue the speaker fills itself (a TF card / USB list): no tracks. */
    public static String getTFCardBackupQueueContext(QueueInfo queue)
    {
        return context(queue, null, "TFCard");
    }

    /** A queue of a catalogue source: its tracks. */
    public static String getTTPODBackupQueueContext(QueueInfo queue, List items)
    {
        return context(queue, items, "Catalogue");
    }

    /** A custom list (favourites, recently played, iHeartRadio...): its tracks. */
    public static String getOtherCustomBackupQueueContext(QueueInfo queue, List items)
    {
        return context(queue, items, "Custom");
    }

    /** A Tidal queue: its tracks with their Tidal ids. */
    public static String getTidalBackupQueueContext(QueueInfo queue, List items)
    {
        return context(queue, items, "Tidal");
    }

    static String context(QueueInfo queue, List items, String kind)
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><PlayList><ListName>").append(ActionCallback.escape(queue.queueName))
                .append("</ListName><ListInfo><Kind>").append(kind)
                .append("</Kind><SourceName>").append(ActionCallback.escape(queue.sourceName))
                .append("</SourceName><SearchUrl>").append(ActionCallback.escape(queue.searchUrl))
                .append("</SearchUrl><Quality>").append(ActionCallback.escape(queue.quality))
                .append("</Quality><Live>").append(queue.live ? 1 : 0)
                .append("</Live><TrackNumber>").append(items == null ? 0 : items.size())
                .append("</TrackNumber></ListInfo><Tracks>");
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                DeviceBase item = (DeviceBase) items.get(i);
                xml.append("<Track><URL>").append(ActionCallback.escape(item.playUri))
                        .append("</URL><Id>").append(item.trackId)
                        .append("</Id><Title>").append(ActionCallback.escape(item.title))
                        .append("</Title><Artist>").append(ActionCallback.escape(item.artist))
                        .append("</Artist><Album>").append(ActionCallback.escape(item.album))
                        .append("</Album><Art>").append(ActionCallback.escape(item.albumArtUri))
                        .append("</Art><Duration>").append(item.duration)
                        .append("</Duration></Track>");
            }
        }
        return xml.append("</Tracks></PlayList>").toString();
    }
}
