// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the goals client.
package com.hihonor.mcs.fitness.health.goals;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.task.Task;

public interface GoalsClient {
    Task<Void> subscribeGoal(HonorSignInAccount account, GoalRequest subOption, GoalListener listener);

    Task<Void> unsubscribeGoal(HonorSignInAccount account, GoalListener listener);
}
