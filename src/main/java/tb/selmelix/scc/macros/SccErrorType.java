package tb.selmelix.scc.macros;

import tb.selmelix.annotation.model.SccAntErrorType;

/**
 * 错误码
 * 一些运行时候错误通过此枚举传递
 */
public final class SccErrorType extends SccAntErrorType {
	/** 100. 无效的AppKey */
	public static final int kErrorInvalidAppKey = 100;
	/** 101. 无效的服务地址 */
	public static final int kErrorInvalidServerURI = 101;
	/** 102. 已过期的licence */
	public static final int kErrorAppKeyLicenceExpire = 102;
	/** 103. 客户端版本与服务器要求的版本不匹配 */
	public static final int kErrorVersionNotMatch = 103;
	/** 104. 发送数据大小超限 */
	public static final int kErrorDataSizeTooBig = 104;
	/** 105. 调用API频率过快  */
	public static final int kErrorCallFrequencyTooFast = 105;
	/** 200. 使用了无效的房间token */
	public static final int kErrorInvalidRoomToken = 200;
	/** 201. 使用了无效的用户ID */
	public static final int kErrorInvalidUserID = 201;
	/** 202. 使用同样的参数重复调用joinRoom  */
	public static final int kErrorRepeatedlyJoinRoom = 202;
	/** 203. 未进入房间 */
	public static final int kErrorNotJoinedRoom = 203;
	/** 204. 重复调用leaveRoom */
	public static final int kErrorRepeatedlyLeaveRoom = 204;
	/** 205. 连接服务器失败，服务器端口被占用，或者异地网络异常，请检查防火墙或客户端网络设置 */
	public static final int kErrorServerConnectFailed = 205;
	/**
	 * 206. 服务器繁忙，请稍后重试 */
	public static final int kErrorServerBusy = 206;
	/** 207.房间最大使用人数，房间里不能再加入人了 */
	public static final int kErrorMaxAttendeesInRoom = 207;
	/**
	 * 208. 房间已结束 */
	public static final int kErrorRoomIsClosed = 208;
	/** 209. 分发联通匹配不到用户的房间中最大发布路数不足以完成操作 */
	public static final int KErrorMaxPublishInRoom = 209;
	/** 300. 由服务器断开连接 */
	public static final int kErrorDisconnectServer = 300;
	/**
	 * 301. 由于同一个用户在同一个房间登录引发之前登录的连接被踢出
	 */
	public static final int kErrorDisconnectDuplicatUid = 301;
	/**
	 * 302. 房间已结束 */
	public static final int kErrorDisconnectRoomIsClosed = 302;
	/** 500. 指定的本地设备未找到  */
	public static final int kErrorDeviceNotFound = 500;
	/** 501. 不支持指定的设备类型   */
	public static final int KErrorInvalidDeviceType = 501;
	/** 502. 使用了无效的设备索引  */
	public static final int kErrorInvalidDeviceIndex = 502;
	/** 503. 无法启动视频设备  */
	public static final int kErrorDeviceStartupFail = 503;
	/** 504. 使用了无效的音频设备Source Id  */
	public static final int kErrorInvalidDeviceSourceID = 504;
	/** 505. 开启音频设备失败  */
	public static final int kErrorAudioRecordDeviceStartupFail = 505;
	/** 506. 开启音频播放回放设备失败  */
	public static final int kErrorAudioPlaybackDeviceStartupFail = 506;
	/** 600. canvas无效  */
	public static final int kErrorInvalidCanvas = 600;
	/** 700. 服务器繁忙  */
	public static final int kErrorLiveServerBusy = 700;
	/** 701. 连接旁路直播服务器失败  */
	public static final int kErrorLiveServerConnectFailed = 701;
	/** 702. 读取水印图片或背景图片失败  */
	public static final int kErrorLiveWatermarkRead = 702;
	/** 703. 水印图片或背景图片格式错误  */
	public static final int kErrorLiveWatermarkPng = 703;
	/** 704. 设置水印图片或背景图片时的背景图片路径不存在  */
	public static final int kErrorLiveWatermarkPath = 704;
	/** 705. 设置水印图片或背景图片时的背景图片文件过大 */
	public static final int kErrorLiveWatermarkOverFileSize = 705;
	/** 706. 直播流编码协议不支持  */
	public static final int kErrorLiveStreamPublishFormatNotSupported = 706;
	/** 707. 直播流鉴权不通过  */
	public static final int kErrorLiveStreamPublishServerFail = 707;
	/** 708. 直播流地址无法连接  */
	public static final int kErrorLiveStreamPublishOpenUrlFail = 708;
	/** 709. 直播流连接超时  */
	public static final int kErrorLiveStreamPublishTimeout = 709;
	/** 710. 直播流连接被远端断开 */
	public static final int kErrorLiveStreamPublishBrokenPipe = 710;
	/** 711. 直播流发送网络阻塞 */
	public static final int kErrorLiveStreamPublishBlock = 711;
	/** 712. 其他直播流异常 */
	public static final int kErrorLiveStreamPublishOtherFail = 712;
	/** 713. 设置背景图片读取图片失败  */
	public static final int kErrorLiveBackgroundRead = 713;
	/** 714. 设置背景图片格式错误  */
	public static final int kErrorLiveBackgroundFormat = 714;
	/** 715. 设置背景图片路径不存在  */
	public static final int kErrorLiveBackgroundPath = 715;
	/** 716. 设置背景图片文件过大 */
	public static final int kErrorLiveBackgroundOverFileSize = 716;
	/** 1000. 无效的外部视频源   */
	public static final int kErrorInvalidExternalCapturer = 1000;
	/** 1001. 无效的外部视频源格式   */
	public static final int kErrorInvalidExternalCapturerFormat = 1001;
}
