// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// thrown when a data type code has no registered fields.
package com.hihonor.mcs.fitness.health.internal.exception;

public class IllegalDataTypeException extends Exception {
    public IllegalDataTypeException(String message) {
        super(message);
    }
}
