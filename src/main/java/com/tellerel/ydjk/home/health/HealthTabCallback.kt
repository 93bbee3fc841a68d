/*
 * Declares a tab item listener for HealthTabAdapter that adds no members.
 */
package com.tellerel.ydjk.home.health

import com.tellerel.ydjk.home.health.adapter.HealthTabAdapter

internal class HealthTabCallback : HealthTabAdapter.HealthTabItemListener
