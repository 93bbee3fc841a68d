package com.tellerel.ydjk.event;

/**
 * Asks the home page to refresh.
 */
public class HomeRefreshEvent {
}
