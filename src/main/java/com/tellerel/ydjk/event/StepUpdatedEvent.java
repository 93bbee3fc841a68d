package com.tellerel.ydjk.event;

/**
 * Posted after each step result.
 */
public class StepUpdatedEvent {
}
