package com.tellerel.ydjk.event;

/**
 * Asks the benefit lists to reload.
 */
public class RefreshBenefitEvent {
}
