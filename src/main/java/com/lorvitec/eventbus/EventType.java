package com.lorvitec.eventbus;

/**
 * The kinds of event that pass through EventbusAgent.
 */
public enum EventType {
    EVENT_TAB_RESET_SUCCESS,
    EVENT_GRIDVIEW_ITEM_CLOSE,
    EVENT_GRIDVIEW_ITEM_ADD,
    EVENT_GRIDVIEW_ITEM,
    EVENT_SELECTED_AVATAR,
    EVENT_BACK_FROM_VIEW_SINGLE,
    EVENT_TUIDAN_NOT_TIME,
    EVENT__FIRST_SUBMIT_TUIDAN,
    EVENT_ADD_TUIDAN,
    EVENT_TUIDAN_RESULT
}
