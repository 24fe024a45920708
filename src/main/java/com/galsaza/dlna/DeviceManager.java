/*
 * Process-wide registry of speaker states that DeviceSession constructors add and close removes.
 * Lookups go by uuid, which stays unknown until a status reply fills it in. The list is
 * copy-on-write, so session threads can add or remove states while other threads iterate without
 * locking. getSlaves resolves a master's SlaveList JSON into the matching known states.
 */
package com.galsaza.dlna;

import com.galsaza.model.AppPlayState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The speakers the app knows (one per DeviceSession), by uuid, and the slaves of a master as its
 * SlaveList names them.
 */
public class DeviceManager
{
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance()
    {
        return INSTANCE;
    }

    private final List<AppPlayState> states = new CopyOnWriteArrayList<AppPlayState>();

    void add(AppPlayState state)
    {
        // A state that is already registered is not added twice.
        if (!states.contains(state))
            states.add(state);
    }

    void remove(AppPlayState state)
    {
        states.remove(state);
    }

    public AppPlayState getPlayState(String uuid)
    {
        if (uuid == null)
            return null;
        // A state whose uuid has not arrived yet never matches.
        for (AppPlayState state : states) {
            if (uuid.equals(state.uuid))
                return state;
        }
        return null;
    }

    public List<AppPlayState> getPlayerStates()
    {
        // A copy, so callers can iterate or change it freely.
        return new ArrayList<AppPlayState>(states);
    }

    /** The known speakers listed in the master's SlaveList ({"slave_list":[{"uuid":..}, ...]}). */
    public List<AppPlayState> getSlaves(String uuid)
    {
        List<AppPlayState> slaves = new ArrayList<AppPlayState>();
        AppPlayState master = getPlayState(uuid);
        if (master == null)
            return slaves;
        try {
            String text = master.account.getSlaveList();
            // An empty SlaveList text means no slaves.
            if (text.length() == 0)
                return slaves;
            JSONArray list = new JSONObject(text).optJSONArray("slave_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                // Entries whose uuid has no known state are skipped, so the result holds only
                // speakers this app has sessions for.
                AppPlayState slave = getPlayState(list.getJSONObject(i).optString("uuid"));
                if (slave != null)
                    slaves.add(slave);
            }
        } catch (Exception e) {
            // On a parse error the slaves collected so far are still returned.
            e.printStackTrace();
        }
        return slaves;
    }
}
