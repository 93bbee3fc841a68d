/*
 * Declares the group-management calls of the jupiter native library as static natives, with the
 * INativeManager superclass loading the libraries before first use. Changes such as creating,
 * editing, joining, leaving or blocking a group take an ICallBack and return void, while group
 * lists, info and counts return a String or int directly. Some reads also exist in a callback
 * form, for example getGroupInfo beside getGroupInfoFromServer.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeGroupManager extends INativeManager {

    /**
     * 创建群
     *
     * @param groupName
     * @param userIds
     * @param callBack
     */
    public static native void createGroup(String groupName, long[] userIds, ICallBack callBack);

    /**
     * Same as createGroup with two extra strings, ext1 and ext2, inserted after the name.
     */
    public static native void createGroupV2(String groupName, String ext1, String ext2, long[] userIds, ICallBack callBack);

    /**
     * 添加群成员
     *
     * @param groupId
     * @param userIds
     * @param callBack
     */
    public static native void addUserToGroup(long groupId, long[] userIds,
                                             int type, ICallBack callBack);

    /**
     * 申请加入群
     *
     * @param groupId
     * @param callBack
     * @param reason
     */
    public static native void entryApplyGroup(long groupId, int reason, ICallBack callBack);

    /**
     * 回复群邀请
     * @param groupId
     * @param callBack
     * @param applicantId
     */
    public static native void replyGroupInvitation(long groupId, int applicantId, ICallBack callBack);

    /**
     * 回复群申请
     *
     * @param groupId
     * @param callBack
     */
    public static native void replyEntryApplyGroup(long groupId, int userId, ICallBack callBack);

    /**
     * 退出群
     *
     * @param groupId
     * @param callBack
     */
    public static native void quitGroup(long groupId, ICallBack callBack);

    /**
     * 获取群成员列表
     *
     * @param groupId
     * @param callBack
     */
    public static native void getGroupUserListFromServer(long groupId,
                                                         long[] userIds,
                                                         int currentGroupVersion,
                                                         int modifyMemberListVersion, ICallBack callBack);

    /**
     * 获取群列表
     *
     * @param start
     * @param nums
     * @return
     */
    public static native String getMyGroupList(int start, int nums, int groupType);

    /**
     * Takes an array of group types instead of getMyGroupList's single int, and moves start and
     * nums after it.
     */
    public static native String getMyGroupListV2(int[] groupTypeArray, int start,
                                                 int nums);

    /**
     * Same as V2, but the group types are passed as strings.
     */
    public static native String getMyGroupListV3(String[] groupTypeArray, int start, int nums);


    /**
     * Filters by keyWord instead of paging; V2 and V3 below take the group types as int and String
     * arrays, matching getMyGroupListV2 and V3.
     */
    public static native String queryMyGroupList(int groupType, String keyWord);

    public static native String queryMyGroupListV2(int[] groupTypeArray, String keyWord);

    public static native String queryMyGroupListV3(String[] groupTypeArray, String keyWord);

    /**
     * Returns synchronously, while getGroupInfoFromServer below delivers its result only through
     * callBack.
     */
    public static native String getGroupInfo(long groupId);

    public static native void getGroupInfoFromServer(long groupId,
                                                     ICallBack callBack);

    /**
     * 群用户列表
     *
     * @param groupId
     * @return
     */
    public static native String getGroupUserList(long groupId, int regin, int startIdx);

    public static native String getGroupUserListByRole(long groupId, int role);

    /**
     * Argument order is userId then groupId, the reverse of updateGroupUserInfo's gId then userId;
     * both are longs, so swapping them still compiles.
     */
    public static native String getGroupUserInfo(long userId, long groupId);

    /**
     * 修改群信息
     *
     * @param groupId
     * @param groupNames
     * @param groupDescriptions
     * @param dataChangeVersion
     * @param callBack
     */
    public static native void updateGroupInfo(long groupId, String groupNames,
                                              String groupDescriptions, int dataChangeVersion, ICallBack callBack);

    /**
     * Narrower than updateGroupInfo: takes only the name, with no description or
     * dataChangeVersion.
     */
    public static native void updateGroupName(long groupId, String groupName,
                                              ICallBack callBack);

    /**
     * alert内容 在修改群公告修改群属性的接口之前调用
     *
     * @param groupId
     * @param exterInfo
     */
    public static native void updateGroupSystemNoticeExternContent(long groupId, String
                                                                           exterInfo);

    public static native void updateGroupAnnouncement(long groupId, String groupAnnouncement,
                                                      ICallBack callBack);

    /**
     * 删除群成员
     *
     * @param groupId
     * @param userIds
     * @param callBack
     */
    public static native void deleteUserFromGroup(long groupId, long[] userIds,
                                                  ICallBack callBack);

    /**
     * Paired with unblockGroup; both take only the group id and a callback.
     */
    public static native void blockGroup(long groupId, ICallBack callBack);

    public static native void unblockGroup(long groupId, ICallBack callBack);

    public static native void queryRelationshipGroupInfo(long groupId, ICallBack
            callBack);

    /**
     * Returns the count as an int directly; getGroupUserNumber below does the same for one group.
     */
    public static native int getMyGroupNumber(int groupType);

    public static native int getGroupUserNumber(long groupId);

    public static native String queryGroupSystemNotice(int start, int pageNums);

    /**
     * Keeps the same (start, pageNums) parameters as queryGroupSystemNotice, so callers switch
     * between the two by name alone.
     */
    public static native String queryGroupSystemNoticeV2(int start, int pageNums);

    public static native void updateGroupUserInfo(long gId, long userId, String name,
                                                  long flags, ICallBack callBack);

    /**
     * Void, so the result can reach the caller only through callBack.
     */
    public static native void getGroupQRCode(long groupId, ICallBack callBack);
}
