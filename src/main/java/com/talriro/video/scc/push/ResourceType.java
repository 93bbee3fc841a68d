/*
 * Gives each business type and sub-business type constant a fixed code string and returns that
 * code from toString, so concatenation and String.valueOf yield the code rather than the constant
 * name.
 */
package com.talriro.video.scc.push;

/**
 * 资源类型定义，包括业务类型（bizType）与业务子类型（subBizType）。
 * <p>
 */
public enum ResourceType {

    // 资源类型
    P_ANDROID_JIUAI("p_android_jiuai"),                               //  满意就医 bizType
    P_ANDROID_F1YJKYS("p_android_f1yjkys"),                           //  名医问诊 bizType
    P_ANDROID_DRUG("p_android_drug"),                                 //  智慧药房 bizType
    P_ANDROID_WIT("p_android_wit"),
    P_ANDROID_DRUG_F("p_android_drug-f"),                             //  智慧药房2.0 bizType
    P_ANDROID_DRUG_F1s("p_android_drug-f1s"),                         //  智慧药房3.0 bizType
    P_ANDROID_IM_DEMO("d_android_im_demo"),                           //  IM DEMO测试 bizType
    // 资源类型---业务子类
    SUBBIZTYPE_JIUAI("jiuai"),                                        //  满意就医 subBiztype
    SUBBIZTYPE_JIUAIPLUS("jiuaiPlus"),                                //  满意就医+ subBiztype
    SUBBIZTYPE_F1YJKYS("F1"),                                         //  名医问诊 subBiztype
    SUBBIZTYPE_F1YJKYS2("F1Plus"),                                    //  名医问诊Plus subBiztype
    SUBBIZTYPE_DRUG("drug"),                                          //  智慧药房 subBiztype
    SUBBIZTYPE_DRUG_F("drugF"),                                       //  智慧药房2.0 subBiztype
    SUBBIZTYPE_DRUG_PLUS("drugF1s"),                                  //  智慧药房3.0 subBiztype
    SUBBIZTYPE_WITPLUS("witPlus"),                                    //  问诊加强版 subBiztype
    SUBBIZTYPE_WIT("wit"),
    SUBBIZTYPE_IM_DEMO("demo"),                                       //  IM DEMO测试 subBiztype
    SUBBIZTYPE_PATIENT_CLINIC("patientClinic"),                       //  就诊易视频
    SUBBIZTYPE_AILMENT("ailment"),                                    //  医患视频
    SUBBIZTYPE_AILMENTHM("ailmentHM"),                                //  慢病视频
    SUBBIZTYPE_AIASSISTANT("aiassistant"),                            //  AI小助理视频
    SUBBIZTYPE_REMOTECONSULT("remoteConsult"),                        //  VR远程协作
    SUBBIZTYPE_MEDSTUDIO("medstudio"),                                //  自媒体工作室SDK
    SUBBIZTYPE_UP_MAIN("video_up_main"),
    BIZTYPE_CONSULT_PLUS("consult_plus"),                             //  上级医生即时会诊视频
    SUBBIZTYPE_JSTV("jstv"),                                          //  江苏卫视
    SUBBIZTYPE_FASTVIDEO("fastVideo");                                //  快速视频SDK


    /**
     * Set only by the constructor; every constant here passes a non-null literal, so it is never
     * null.
     */
    private String mStr;

    /**
     * Enum constructors are private by rule; each constant calls this exactly once when the enum
     * class is initialised.
     */
    private ResourceType(String type) {
        mStr = type;
    }

    /**
     * Returns the code, not the name: P_ANDROID_DRUG_F prints as p_android_drug-f while name()
     * still gives P_ANDROID_DRUG_F. Because Enum.valueOf matches only names, finding a constant
     * from a received code means looping over values() and comparing toString.
     */
    @Override
    public String toString() {
        return String.valueOf(mStr);
    }
}
