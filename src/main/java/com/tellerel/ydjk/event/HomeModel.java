package com.tellerel.ydjk.event;

/**
 * Posted after a device measurement was saved, so home data can reload.
 */
public class HomeModel {
}
