package com.lorvitec.eventbus;

import de.greenrobot.event.EventBus;

/**
 * Delivers posted events to the subscribers' onEventMainThread(EventAction).
 */
public class EventbusAgent {

    private static final EventbusAgent instance = new EventbusAgent();

    public static EventbusAgent getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
