package com.tellerel.ydjk.event;

/**
 * Marks the home page's patient list for reload on its next refresh.
 */
public class PatientReloadEvent {
}
