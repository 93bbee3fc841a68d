/*
 * Static factories that build the call payload objects of this package. Each method creates a new
 * instance, assigns its arguments one to one to the matching public fields and returns it. Nothing
 * is checked, so null or empty arguments pass through unchanged. No state is kept between calls,
 * and the methods can be called in any order.
 */
package com.talriro.video.base.entity;

import java.util.List;

public class CallDOTools {


    /**
     * roomId is a primitive long, so callers must supply a number; roomInfo is stored as the given
     * string without any parsing.
     */
    public static AcceptCallDO creatAcceptCallDO(String sid,String rid,long roomId,String action,String roomInfo,String provider){

        AcceptCallDO acdo = new AcceptCallDO();
        acdo.sid=sid;
        acdo.rid=rid;
        acdo.roomId=roomId;
        acdo.action=action;
        acdo.roomInfo=roomInfo;
        acdo.provider=provider;

        return acdo;
    }

    public static CallInfoDO creatCallInfoDO(String bizType,String bizId,String subBizType){

        CallInfoDO cido = new CallInfoDO();

        cido.bizType=bizType;
        cido.bizId=bizId;
        cido.subBizType=subBizType;

        return cido;
    }

    public static EndCallDO creatEndCallDO(long roomId,String action,String msg){

        EndCallDO ecdo = new EndCallDO();

        ecdo.roomId=roomId;
        ecdo.action=action;
        ecdo.msg=msg;

        return ecdo;
    }

    /**
     * The third argument is assigned to EnterCallDO.subType, which is a different field name from
     * the subBizType used by the other payloads.
     */
    public static EnterCallDO creatEnterCallDO(String bizId,String bizType, String subType){

        EnterCallDO ecdo = new EnterCallDO();

        ecdo.bizId = bizId;
        ecdo.bizType = bizType;
        ecdo.subType = subType;

        return  ecdo;
    }

    /**
     * The members list is stored by reference, so later changes to the caller's list show in the
     * returned object; roomInfo is not a parameter here and stays null.
     */
    public static GroupCallDO creatGroupCallDO(String sid, String policyMake, String rid, String provider, String bizId, String bizType, String subBizType, String model, List<CallMemberDO> members){

        GroupCallDO gcdo = new GroupCallDO();

        gcdo.sid=sid;
        gcdo.policyMake=policyMake;
        gcdo.rid=rid;
        gcdo.provider=provider;
        gcdo.bizId=bizId;
        gcdo.bizType=bizType;
        gcdo.subBizType=subBizType;
        gcdo.model=model;
        gcdo.members=members;

        return gcdo;
    }

    /**
     * Takes the same arguments as creatGroupCallDO plus roomId, which comes after model and before
     * members in the parameter order; roomInfo also stays null here.
     */
    public static HalfwayInvitationDO creatHalfwayInvitationDO(String sid, String policyMake, String rid, String provider, String bizId, String bizType, String subBizType, String model, long roomId,List<CallMemberDO> members){

        HalfwayInvitationDO hido = new HalfwayInvitationDO();

        hido.sid=sid;
        hido.policyMake=policyMake;
        hido.rid=rid;
        hido.provider=provider;
        hido.bizId=bizId;
        hido.bizType=bizType;
        hido.subBizType=subBizType;
        hido.model=model;
        hido.members=members;
        hido.roomId=roomId;


        return hido;
    }

    /**
     * videoRoomId is a boxed Long and may be passed as null, unlike the primitive roomId.
     */
    public static RejectCallDO creatRejectCallDO(long roomId,String action, Long videoRoomId){

        RejectCallDO rcdo = new RejectCallDO();

        rcdo.roomId=roomId;
        rcdo.action=action;
        rcdo.videoRoomId=videoRoomId;

        return rcdo;
    }

    public static VideoMemStatusDO creatVideoMemStatusDO(long roomId,String jid,String action){

        VideoMemStatusDO vmsdo = new VideoMemStatusDO();

        vmsdo.roomId=roomId;
        vmsdo.jid=jid;
        vmsdo.action=action;

        return vmsdo;
    }


    /**
     * Takes the same parameters as creatGroupCallDO minus policyMake, which CallDO has no field
     * for.
     */
    public static CallDO createCallDO(String sid, String rid, String provider, String bizId, String bizType, String subBizType, String model, List<CallMemberDO> members) {
        CallDO cdo = new CallDO();

        cdo.sid=sid;
        cdo.rid=rid;
        cdo.provider=provider;
        cdo.bizId=bizId;
        cdo.bizType=bizType;
        cdo.subBizType=subBizType;
        cdo.model=model;
        cdo.members=members;

        return cdo;

    }
}
