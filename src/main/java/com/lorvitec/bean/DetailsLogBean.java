package com.lorvitec.bean;

/**
 * The "log" part of an order detail's "other"; the detail page reads nothing from it.
 */
public class DetailsLogBean {
}
