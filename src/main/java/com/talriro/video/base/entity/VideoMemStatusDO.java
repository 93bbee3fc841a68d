package com.talriro.video.base.entity;

/**
 * Commit:
 *          example:
 * 	        	{
 *					"roomId":12345,
 *					"jid":"jiid",
 *					"action":"Rinding",
 *	            }
 *	            action: 视频成员默认Rinding, Joined 为成功加入, Leaved 为离开
 */
public class VideoMemStatusDO {
	
	/**
	 * action is expected to be Rinding, Joined or Leaved, as the class comment shows.
	 */
	public long roomId;
	public String jid;
	public String action;
	
}
