package com.tellerel.ydjk.event;

/**
 * An event the home page receives and ignores.
 */
public class IgnoredHomeEvent {
}
