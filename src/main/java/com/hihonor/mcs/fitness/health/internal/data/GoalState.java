/*
 * Groups the state for a set of goal requests: the requests themselves, a single message event,
 * and a thread-safe map that links each GoalRequest to its ListCallback.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.goals.GoalRequest;
import com.hihonor.mcs.fitness.health.callback.ListCallback;
import health.ipc.HealthMessageEvent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GoalState {
    public Set<GoalRequest> requests;
    public HealthMessageEvent callback;
    public ConcurrentHashMap<GoalRequest, ListCallback> progressByRequest;
}
