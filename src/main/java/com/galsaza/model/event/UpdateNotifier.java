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
     * The byte is ignored. This package-private constructor only delegates to the private one.
     */
    UpdateNotifier(byte unused)
    {
        this();
    }
    
    public final void updateCover(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_COVER;
        // Must come before notifyObservers, or observers receive nothing.
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updateAlbumInfo(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_ALBUMINFO;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updateVolume(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_VOLUME;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updateSeekTime(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_SEEKTIME;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updatePlayStatus(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_PLAYSTATUS;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updatePlayMode(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_PLAYMODE;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updateChannel(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_CHANNEL;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void updateCoverCommonBlurBg(Object object) 
    {
    	EventType type =  EventType.TYPE_UPDATE_COVER_COMMON_BLURBG;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    public final void alarmContextChanged(Object object) 
    {
    	EventType type =  EventType.TYPE_ALARM_CONTEXT_CHANGED;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }
    
    /**
     * This and slideToDeviceList post a null payload, so observers must branch on the type and not
     * dereference the object.
     */
    public final void alarmMainChanged() 
    {
    	EventType type =  EventType.TYPE_ALARM_MAIN_CHANGED;
        setChanged();
        notifyObservers(new UpdateEvent(type, null));
    }
    
    public final void slideToDeviceList() 
    {
        EventType type =  EventType.TYPE_SLIDE_TO_DEVICELIST;
        setChanged();
        notifyObservers(new UpdateEvent(type, null));
    }
    
    /**
     * The map itself is posted, so observers see any later change the caller makes to it.
     */
    public final void searchDosstingbaMusics(Map<String, String> map) 
    {
        EventType type =  EventType.TYPE_SEARCH_DOSSTINGBA_MUSICS;
        setChanged();
        notifyObservers(new UpdateEvent(type, map));
    }
    
    public final void updateAll(Object object) 
    {
        EventType type =  EventType.TYPE_UPDATE_ALL;
        setChanged();
        notifyObservers(new UpdateEvent(type, object));
    }

    /**
     * Every caller shares the one instance held by NotifierHolder, so all observers are registered
     * on the same object.
     */
    public static UpdateNotifier getInstance()
    {
        return NotifierHolder.INSTANCE;
    }
}
