package com.tellerel.ydjk.event;

/**
 * Posted when a web page closes, so pages can reload what it changed.
 */
public class HomeModelEvent {
}
