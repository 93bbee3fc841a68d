// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// an error with the service's code and message.
package com.hihonor.mcs.fitness.health.exception;

public class HealthKitException extends Exception {
    private final int errorCode;

    public HealthKitException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
