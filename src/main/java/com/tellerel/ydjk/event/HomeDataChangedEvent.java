package com.tellerel.ydjk.event;

/**
 * The home page's data changed: it refreshes.
 */
public class HomeDataChangedEvent {
}
