/*
 * Keeps the current token, its issue time, its lifetime and the refresh token in a singleton, and
 * decides before a request (TYPE_PRE_CHECK) or after a remote rejection (TYPE_REMOTE_INVALID)
 * whether a refresh is needed. The refresh itself happens outside:
 * ValidTokenListener.shouldRefresh receives the refresh token, and new values come back through
 * setValidToken, which also restores RefreshTokenCodeChecker's retry budget. init must run before
 * getInstance. ensureToken is synchronized, so concurrent checks run one at a time.
 */
package com.talvetor.talriro.common.server.token;

import com.talvetor.talriro.common.server.exception.EmptyInstanceException;
import com.talvetor.talriro.common.server.exception.TokenRefreshFailedException;
import com.talvetor.talriro.common.server.helper.ROM;
import com.talvetor.talriro.common.server.okhttp.CodeCheckDelegate;
import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class TokenChecker {
    /**
     * 请求前校验时间
     */
    public static final int TYPE_PRE_CHECK = 1;

    /**
     * requeset远程返回校验失败时（某些接口）
     */
    public static final int TYPE_REMOTE_INVALID = 2;

    /**
     * Five minutes in milliseconds; checkTime treats a token as expired this much before its
     * lifetime ends.
     */
    private static final long DIFF_TIME = 5 * 60 * 1000L;

    private static TokenChecker sInstance;

    private volatile String mCurTokenMark;

    private long mTokenTime;

    // token持续有效时间，毫秒
    private long mValidTime;

    private String mRefreshToken;

    private ValidTokenListener mListener;

    private static Scheduler SCHEDULER;

    public static TokenChecker getInstance() {
        if (null == sInstance) {
            throw new EmptyInstanceException(
                    "TokenChecker without initialized, invoke init method!");
        }
        return sInstance;
    }

    public static void init(ValidTokenListener listener) {
        sInstance = new TokenChecker();
        sInstance.mListener = listener;

        // On EMUI, asyncRefresh work runs on a fixed pool of 100 threads; elsewhere it runs on
        // RxJava's io scheduler.
        if (ROM.isEmui()) {
            SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(100));
        } else {
            SCHEDULER = Schedulers.io();
        }
    }

    /**
     * Null and empty strings both count as absent.
     */
    private boolean isNotNull(String tokenMark) {
        if (null == tokenMark || tokenMark.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isNull(String tokenMark) {
        return !isNotNull(tokenMark);
    }

    /**
     * Does nothing without a refresh token. Otherwise the listener runs synchronously on the
     * calling thread while ensureToken's lock is held.
     */
    private void refreshToken() throws Exception {
        // 请求刷新token
        if (isNull(mRefreshToken)) {
            // refreshToken为空时不刷新
            return;
        }
        if (null != mListener) {
            // 通知Listener
            mListener.shouldRefresh(mRefreshToken);
        }
    }

    public void asyncRefresh(String tokenMark,
            Observer<String> subscriber) {
        // Runs ensureToken with TYPE_REMOTE_INVALID on SCHEDULER and delivers the resulting token
        // or exception to the subscriber on the main thread.
        Observable.just(tokenMark).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(SCHEDULER)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String newTokenMark) throws Exception {
                        return ensureToken(TokenChecker.TYPE_REMOTE_INVALID,
                                newTokenMark);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        subscriber);
    }

    public boolean checkTime() {
        RuntimeHelper.logDebug("本地校验时间");
        RuntimeHelper.logDebug("mTokenTime:" + mTokenTime);
        RuntimeHelper.logDebug("mValidTime:" + mValidTime);
        // Example: with validTime 7,200,000 (two hours), the token passes until 6,900,000 ms after
        // mTokenTime. After resetValidToken both values are -1, so the check always fails. It also
        // always fails when validTime is five minutes or less.
        return System.currentTimeMillis() - mTokenTime < mValidTime - DIFF_TIME;
    }

    public synchronized String ensureToken(int type,
            String tokenMark) throws Exception {
        // With no token and no refresh token the user counts as logged out, so login is triggered
        // and the call fails for either type.
        if (isNull(mRefreshToken) && isNull(mCurTokenMark)) {
            CodeCheckDelegate.getInstance().triggerLogin();
            throw new TokenRefreshFailedException("当前已经退出登陆！");
        }
        if (type == TYPE_PRE_CHECK) {
            // A token that cannot be refreshed is returned without the time check.
            if (isNull(mRefreshToken) && isNotNull(mCurTokenMark)) {
                return mCurTokenMark;
            }
        } else if (type == TYPE_REMOTE_INVALID) {
            // A remote rejection cannot be recovered without a refresh token, so login is forced.
            if (isNull(mRefreshToken) && isNotNull(mCurTokenMark)) {
                CodeCheckDelegate.getInstance().triggerLogin();
                throw new TokenRefreshFailedException(
                        "Token刷新失败，refreshToken为空！");
            }
        }

        switch (type) {
        case TYPE_PRE_CHECK:
            // 采用preCheck的形式
            RuntimeHelper.logDebug("请求前校验token");
            boolean tokenValid = checkTime(); // 判断token时间是否可用
            if (!tokenValid) {
                RuntimeHelper.logDebug("本地校验时间未通过，刷新token");
                refreshToken();
            }
            RuntimeHelper.logDebug("请求前token确认完成");
            break;

        case TYPE_REMOTE_INVALID:
            // 采用postCheck形式
            System.out.print("请求后校验token");
            RuntimeHelper.logDebug("mCurTokenMark:" + mCurTokenMark);
            RuntimeHelper.logDebug("tokenMark:" + tokenMark);
            // Refreshes only if the caller's token is still current; if another caller has already
            // replaced it, the newer token is returned without a second refresh.
            if (mCurTokenMark.equals(tokenMark)) { // 如果本地token没有被别人改变
                refreshToken();
            }
            RuntimeHelper.logDebug("请求后token确认完成");

            break;
        default:
            break;
        }
        // Returns the token as it stands once the listener returns; it is the new token only if
        // setValidToken ran during shouldRefresh.
        return mCurTokenMark;
    }

    /**
     * After this, every ensureToken call triggers login and throws until setValidToken is called
     * again.
     */
    public void resetValidToken() {
        mCurTokenMark = "";
        mTokenTime = -1;
        mValidTime = -1;
        mRefreshToken = "";
    }

    /**
     * @param curTokenMark
     *            token 标识
     * @param tokenTime
     *            token刷新时间
     * @param validTime
     *            token有限期
     * @param refreshToken
     *            refreshToken标识
     */
    public void setValidToken(String curTokenMark, long tokenTime,
            long validTime, String refreshToken) {
        // tokenTime is compared with System.currentTimeMillis and validTime is in milliseconds, so
        // both must use that clock and unit.
        mCurTokenMark = curTokenMark;
        mTokenTime = tokenTime;
        mValidTime = validTime;
        mRefreshToken = refreshToken;
        // A new token set restores the refresh retry budget to its maximum.
        RefreshTokenCodeChecker.getInstance().reset();
    }

}
