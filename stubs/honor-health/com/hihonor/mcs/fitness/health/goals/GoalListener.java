// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// receives goal progress events.
package com.hihonor.mcs.fitness.health.goals;

public interface GoalListener {
    void onReceived(GoalEvent event);
}
