/*
 * Broadcasts app-wide updates through one shared notifier: each public method pairs its argument
 * with a fixed EventType in a new UpdateEvent and hands it to every registered Observer. Callers
 * pick the method that matches what changed, and observers tell events apart by type and cast the
 * payload themselves. getInstance returns the instance kept in NotifierHolder, so all callers
 * share one observer list.
 */
package com.galsaza.model.event;

import java.util.Map;
import java.util.Observable;

/**
 * Process-wide Observable that posts every update as an UpdateEvent. Observable delivers nothing
 * unless setChanged was called since the last notification, so each method calls it first.
 * Observers run on the calling thread.
 */
public final class UpdateNotifier extends Observable
{
    private UpdateNotifier()
    {
    }

    /**
     * Package-private route to the private constructor, letting code in this package create the
     * shared instance; the byte argument is ignored.
     */
    UpdateNotifier(byte unused)
    {
        this();
    }
    
    public final void updateCover(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_COVER, object));
    }
    
    public final void updateAlbumInfo(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_ALBUMINFO, object));
    }
    
    public final void updateVolume(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_VOLUME, object));
    }
    
    public final void updateSeekTime(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_SEEKTIME, object));
    }
    
    public final void updatePlayStatus(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_PLAYSTATUS, object));
    }
    
    public final void updatePlayMode(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_PLAYMODE, object));
    }
    
    public final void updateChannel(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_CHANNEL, object));
    }
    
    public final void updateCoverCommonBlurBg(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_COVER_COMMON_BLURBG, object));
    }
    
    public final void alarmContextChanged(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_ALARM_CONTEXT_CHANGED, object));
    }
    
    /**
     * Main alarm changes and the device-list slide carry no payload, so observers get a null
     * object with these types.
     */
    public final void alarmMainChanged() 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_ALARM_MAIN_CHANGED, null));
    }
    
    public final void slideToDeviceList() 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_SLIDE_TO_DEVICELIST, null));
    }
    
    /**
     * The search request's string map travels as the payload unchanged.
     */
    public final void searchDosstingbaMusics(Map<String, String> map) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_SEARCH_DOSSTINGBA_MUSICS, map));
    }
    
    /**
     * Observers receive a single TYPE_UPDATE_ALL event, not one event per type.
     */
    public final void updateAll(Object object) 
    {
        setChanged();
        notifyObservers(new UpdateEvent(EventType.TYPE_UPDATE_ALL, object));
    }

    /**
     * Every call returns the same held instance, so observers added anywhere hear updates posted
     * anywhere.
     */
    public static UpdateNotifier getInstance()
    {
        return NotifierHolder.INSTANCE;
    }
}
