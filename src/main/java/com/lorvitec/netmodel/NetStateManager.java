package com.lorvitec.netmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tells the pages that were added when the network comes or goes (fed by BiddingApplication's
 * connectivity receiver). Pages are held weakly; each removes itself when it is destroyed.
 */
public class NetStateManager {

    private static final NetStateManager instance = new NetStateManager();
    private final Set<INetStateChangedListener> listeners = Collections.newSetFromMap(new WeakHashMap<INetStateChangedListener, Boolean>());

    public static NetStateManager getNetStateManagerInstance() {
        return instance;
    }

    public void add(INetStateChangedListener listener) {
        listeners.add(listener);
    }

    public void remove(INetStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetState(boolean connected) {
        for (INetStateChangedListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.NetConnected();
            } else {
                listener.NetDisConnected();
            }
        }
    }
}
