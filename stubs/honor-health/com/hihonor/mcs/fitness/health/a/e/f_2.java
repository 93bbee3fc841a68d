// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served): the SDK's goal
// subscriber binder (obfuscated a.e.f_2) that health.ipc.HealthMessageEvent.Stub casts itself to:
// the app's goal listener and the manager.
package com.hihonor.mcs.fitness.health.a.e;

import com.hihonor.mcs.fitness.health.goals.GoalListener;

import health.ipc.HealthMessageEvent;

public class f_2 extends HealthMessageEvent.Stub {
    public final GoalListener a;
    public final d_2 b;

    public f_2(GoalListener listener, d_2 manager) {
        this.a = listener;
        this.b = manager;
    }
}
