package tb.selmelix.scc.core.live;

/**
 * Live-stream push events raised by the SDK. Implementations may be called from a non-main thread.
 */
public interface ISccLiveEvHandlerJNI {
    ///
    /// \brief 推流状态改变回调方法
    ///
    /// 当推流状态发生改变时，SDK会回调本接口方法。
    ///
    /// \param state 推流状态
    /// \param errcode 错误码
    ///
    void onLiveStateChanged(int state, int errcode);

    ///
    /// \brief 推流信息回调
    ///
    /// \param profile 推流描述信息
    ///
    void onLiveProfile(String profile);

    ///
    /// \brief onLiveLayoutInfo 推流布局信息
    /// \param layoutInfo 布局信息
    ///
    void onLiveLayoutInfo(String layoutInfo);

    ///
    /// \brief onLiveLayoutType 推流布局变化
    /// \param layout 布局类型
    ///
    void onLiveLayoutType(int layout);

    ///
    /// \brief onLiveWatermark 推流水印回调
    /// \param strWatermark 水印信息
    /// \param errorCode 错误码
    ///
    void onLiveWatermark(String strWatermark, int errorCode);

}
