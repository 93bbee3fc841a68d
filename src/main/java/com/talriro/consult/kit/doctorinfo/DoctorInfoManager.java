/*
 * Lazy singleton entry point that hands each doctor-info lookup to a new DoctorInfoRequest, which
 * appends the two path constants to its host.
 */
package com.talriro.consult.kit.doctorinfo;

public class DoctorInfoManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DoctorInfoManager instance;

    public static DoctorInfoManager getInstance() {
        if (null == instance) {
            synchronized (DoctorInfoManager.class) {
                if (null == instance) {
                    instance = new DoctorInfoManager();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "DoctorInfoManager";

    public static final String DOCTOR_INFO_URL = "/moduleim/dpchat/connect.json";   // 接口地址
    public static final String DOCTOR_INFO_URL2 = "/doctor/doctordetail/expertinfobyid.json";   // 接口地址

    /**
     * orderKey is passed on as the request's bizId, and the result arrives later on the listener.
     */
    public void getDoctorInfo(String orderKey,String bizType, InfoListener listener){
        new DoctorInfoRequest().getDoctorInfo(orderKey,bizType,listener);
    }
}
