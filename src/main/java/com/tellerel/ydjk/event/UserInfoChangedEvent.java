package com.tellerel.ydjk.event;

/**
 * The logged-in user's info changed.
 */
public class UserInfoChangedEvent {
}
