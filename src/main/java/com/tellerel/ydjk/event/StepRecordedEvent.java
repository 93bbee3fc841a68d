package com.tellerel.ydjk.event;

/**
 * A step count was recorded: the home page refreshes.
 */
public class StepRecordedEvent {
}
