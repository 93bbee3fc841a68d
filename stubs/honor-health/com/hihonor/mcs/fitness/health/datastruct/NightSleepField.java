// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// field set of one data type; the SDK copy's internal.data classes extend it.
package com.hihonor.mcs.fitness.health.datastruct;

public class NightSleepField extends Field {
}
