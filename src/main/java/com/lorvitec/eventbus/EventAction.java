package com.lorvitec.eventbus;

/**
 * One event: its kind and what it carries.
 */
public class EventAction {

    public EventType type;
    public Object data;

    public EventAction(EventType type) {
        this.type = type;
    }
}
