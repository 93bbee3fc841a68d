/*
 * Receives the outcome of a doctor-info lookup, either the filled DoctorInfo or a failure message.
 */
package com.talriro.consult.kit.doctorinfo;

public interface InfoListener {
    void onSuccess(DoctorInfo info);
    void onFail(String msg);
}
