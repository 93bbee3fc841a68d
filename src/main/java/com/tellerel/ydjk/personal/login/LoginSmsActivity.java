/*
 * Runs the SMS-code step of phone login and finishes with a logged-in user. In onLayoutReady it
 * reads the phone and send-task id from the extras, masks the phone for display and starts a
 * 60-second resend countdown if a task id came in. It also registers a receiver for
 * account-cancellation notices. Once the code reaches six characters it calls login. On success it
 * calls saveLoginInfo, which stores the tokens and then calls fetchUserInfo, and finishLogin
 * announces the login and closes the screen. A failure at either network step clears the code
 * input, and a profile failure also wipes the session and user data just stored.
 */
package com.tellerel.ydjk.personal.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.util.StringUtils;
import com.tellerel.ydjk.event.LoginStateEvent;
import com.tellerel.ydjk.order.OrderNavigator;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.me.benefits.request.UserInfoRequest;
import com.tellerel.ydjk.me.server.response.GetUserInfoResponse;
import com.tellerel.ydjk.message.server.request.EntranceLoginResponse;
import com.tellerel.ydjk.message.server.request.PhoneLoginRequest;
import com.tellerel.ydjk.message.server.request.SendSmsRequest;
import com.tellerel.ydjk.personal.message.push.PushAliasManager;
import com.tellerel.ydjk.personal.server.response.SendSmsResponse;
import com.tellerel.ydjk.view.MobileVerifyView;
import com.lorlerio.basesdk.base.user.UserData;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;
import com.lorlerio.weiyihealth.jupiter.JupiterManager;

import net.garrobex.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述：登录短信验证界面
 * @Phone 手机号
 * @SendTaskId 短信任务ID
 * */
public class LoginSmsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Code input; its text watcher is what starts login, so there is no separate submit button.
     */
    private MobileVerifyView smsCodeView;
    /**
     * Countdown and resend label. It is disabled while the countdown runs, and a click while
     * enabled calls sendSms.
     */
    private TextView timeView;
    /**
     * Phone number from the extras. It is sent with login and resend and shown masked on screen
     * and in the cancellation dialog.
     */
    private String phone;
    /**
     * Id of the last SMS send task. It starts from the extras, is replaced by each successful
     * resend and goes with every login request.
     */
    private String sendTaskId;


    /**
     * Turns timeView into a disabled countdown label and makes it clickable again when the count
     * ends or fails.
     */
    private void startCountdown(final int time, final TextView timeView) {
        // interval emits 0, 1, 2… one second apart, starting at once. take(time + 1) keeps time +
        // 1 ticks, so for 60 the label runs from 60s down to 0s and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Converts the tick index to seconds left: tick 0 gives 60, tick 60 gives
                        // 0.
                        return time - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(Long aLong) {
                        // Each tick shows the remaining seconds in grey and keeps the view
                        // disabled so resend can't be tapped mid-countdown.
                        timeView.setText("重新获取(" + aLong + "s)");
                        timeView.setTextColor(getResources().getColor(R.color.m_app_color_C4C5CE));
                        timeView.setEnabled(false);
                    }



                    @Override
                    public void onError(Throwable e) {
                        // An error restores the same clickable resend state as normal completion,
                        // so the user is never left without a resend option.
                        timeView.setText(getResources().getString(R.string.login_personal_sms_resend));
                        timeView.setTextColor(getResources().getColor(R.color.m_app_color_3F86FF));
                        timeView.setEnabled(true);
                    }



                    @Override
                    public void onComplete() {
                        // Reached after the 0s tick: the label switches to the resend text in the
                        // accent colour and is enabled again.
                        timeView.setText(getResources().getString(R.string.login_personal_sms_resend));
                        timeView.setTextColor(getResources().getColor(R.color.m_app_color_3F86FF));
                        timeView.setEnabled(true);
                    }
                });
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.m_personal_login_sms_activity);
    }


    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        sendTaskId = getExtra("SendTaskId", true, "");
        phone = getExtra("Phone", true, "");
        smsCodeView = (MobileVerifyView) findView(R.id.m_personal_login_sms_code);
        timeView = (TextView) findView(R.id.m_personal_login_sms_time);
        timeView.setOnClickListener(this);
        // The countdown only starts when a task id was passed in, meaning a code was already sent.
        // With an empty id the label keeps its layout state and can be tapped at once.
        if (!StringUtils.isEmpty(sendTaskId)) {
            startCountdown(60, timeView);
        }
        TextView phoneView = (TextView) findView(R.id.m_personal_login_sms_phone);
        findView(R.id.m_personal_login_sms_return).setOnClickListener(this);
        // The regex keeps the first three and last four of an eleven-digit run, e.g. 13812345678
        // shows as 138****5678. A string without such a run is shown unchanged.
        phoneView.setText(getString(R.string.login_personal_sms_phone, phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        smsCodeView.setTextWatcher(new MobileVerifyView.TextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // Login is sent as soon as the entered code has at least six characters, using the
                // phone and task id held by the activity.
                if (s.length() >= 6) {
                    login(phone, s.toString(), sendTaskId);
                }
            }
        });


        // Paired with unregisterLoginReceiver in onDestroy.
        registerLoginReceiver();
    }


    /**
     * Stores the login response in two places. The xUserToken goes to the session manager; user
     * id, access token, account name, refresh token and expiry go to the user data, which is saved
     * before the profile is requested.
     */
    private void saveLoginInfo(EntranceLoginResponse entranceLoginResponse) {
        UserToken mUserToken = new UserToken();
        mUserToken.setToken(entranceLoginResponse.xUserToken);
        UserSessionManager.getInstance().saveToken(mUserToken);
        UserData userData = UserDataManager.getInstance().getUserData();
        userData.setUserId(entranceLoginResponse.userId);
        userData.setToken(entranceLoginResponse.accessToken);
        userData.setAccountName(entranceLoginResponse.tokenMobile);
        userData.setRefreshToken(entranceLoginResponse.refreshToken);
        // The 1000L literal makes the multiplication long, so an expiry such as 2,592,000 becomes
        // 2,592,000,000 without wrapping past the int range.
        userData.setExpiresIn(entranceLoginResponse.expiresIn * 1000L);
        userData.setTokenTime(System.currentTimeMillis());
        // Persisted before fetchUserInfo, whose failure path clears these same stores again.
        UserDataManager.getInstance().save();


        //获取身份信息
        this.fetchUserInfo();
    }


    /**
     * Only a successful profile fetch completes the login through finishLogin. On failure the code
     * input, session token and user data are all reset so the user can retry from a clean state.
     */
    private void fetchUserInfo() {
        new UserInfoRequest().loading(this).schedule(new ResultCallback<GetUserInfoResponse>() {
            @Override
            public void onSuccess(GetUserInfoResponse userInfoResponse) {
                finishLogin(userInfoResponse.mNCUserInfo);
            }



            @Override
            public void onFailed(Throwable throwable) {
                smsCodeView.clear();
                UserSessionManager.getInstance().clear();
                UserDataManager.getInstance().reset();
            }
        });
    }


    // 登录
    private void login(String phone, String verifyCode, String sendTaskId) {
        // Builds the phone-login request. The protocol-agreement flag is always "1" and the source
        // always "App".
        PhoneLoginRequest.PhoneLoginRequestBuilder phoneLoginRequestBuilder = new PhoneLoginRequest.PhoneLoginRequestBuilder();
        phoneLoginRequestBuilder.setPhoneNo(phone);
        phoneLoginRequestBuilder.setPhoneCode(verifyCode);
        phoneLoginRequestBuilder.setSendTaskId(sendTaskId);
        phoneLoginRequestBuilder.setIsAgreeProtocol("1");
        phoneLoginRequestBuilder.setSource("App");
        phoneLoginRequestBuilder.build().loading(this).schedule(new ResultCallback<EntranceLoginResponse>() {
            @Override
            public void onSuccess(EntranceLoginResponse entranceLoginResponse) {
                WYLogUtils.d("TAG", "onSuccess: " + entranceLoginResponse.toString());
                // Both xUserToken and accessToken must be non-empty. If either is missing, nothing
                // is stored, a toast is shown and the input is cleared.
                if (!TextUtils.isEmpty(entranceLoginResponse.xUserToken) && !TextUtils.isEmpty(entranceLoginResponse.accessToken)) {
                    saveLoginInfo(entranceLoginResponse);
                } else {
                    WYToastUtils.show("用户登录失败，请稍后重试");
                    smsCodeView.clear();
                }
            }



            @Override
            public void onFailed(Throwable throwable) {
                // Clearing the input lets the user type a fresh code, which triggers login again
                // at six characters.
                smsCodeView.clear();
            }
        });
    }


    /**
     * Requests a new code for the same phone. On a response it keeps the new task id, so the next
     * login uses it, and restarts the 60-second countdown. On failure nothing changes and the
     * resend label stays enabled.
     */
    private void sendSms() {
        new SendSmsRequest(phone).loading(this).hideToast().schedule(new ResultCallback<SendSmsResponse>() {
            @Override
            public void onSuccess(SendSmsResponse smsResponse) {
                if (smsResponse != null) {
                    sendTaskId = smsResponse.sendTaskId;
                    startCountdown(60, timeView);
                } else {
                    WYToastUtils.show(smsResponse.message);
                }
            }



            @Override
            public void onFailed(Throwable throwable) {


            }
        });
    }


    /**
     * Listens on the same login/logout action that finishLogin broadcasts. Only the
     * "LOGIN_Account_Cancellation" type reacts, so this screen's own "login" broadcast is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("LOGIN_Account_Cancellation".equals(type)) {
                showCancellationDialog();
            }
        }
    };
    /**
     * Built on first use and kept, so later cancellation notices reshow the same dialog.
     */
    private AlertDialog dialog;


    //提示注销弹窗
    private void showCancellationDialog() {
        // A dialog built earlier is shown again instead of being inflated a second time.
        if (dialog != null) {
            dialog.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.tellerel.ydjk.huawei.R.style.dialog);
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_prompt_for_account_cancellation, null);

        View closeView = dialogContentView.findViewById(R.id.gh_app_close);
        View cancellationButton = dialogContentView.findViewById(R.id.diao_account_btn);
        closeView.setOnClickListener(this);
        cancellationButton.setOnClickListener(this);
        TextView textView = dialogContentView.findViewById(R.id.diao_account_text);
        // Same eleven-digit masking as the phone label, inserted into the cancellation message.
        String text = String.format(getString(R.string.diao_cancellation_account), phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        textView.setText(text);

        builder.setView(dialogContentView);
        // Together with the outside-touch setting and the key listener below, this leaves the
        // dialog's two buttons as the only way out. Both buttons finish the activity through
        // onClick.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        //点击返回键不能退出dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it neither closes the dialog nor
                // reaches the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Not shown if the activity is already finishing, since a dialog cannot be attached to a
        // closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 完成登录流程：保存用户信息、发送登录广播并关闭自己
     */
    private void finishLogin(UserInfo userInfo) {
        // Runs only after the profile arrives. It marks the login in the tracking manager, clears
        // the current order and stores the profile before the push alias is set.
        JupiterManager.login();
        OrderNavigator.setCurrent(null);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        PushAliasManager.setAlias(this);
        //发送登录广播
        Intent intent = new Intent(BroadcastActions.loginLogoutAction);
        // Restricting the broadcast to this package keeps the login notice inside the app. This
        // screen's own receiver also gets it but ignores the "login" type.
        intent.setPackage(getPackageName());
        intent.putExtra("type", "login");
        sendBroadcast(intent);
        // Patient data is overwritten with null so no data from an earlier account carries over.
        ExtensionMethodKt.savePatientData(null);
        MainApplication.getSharedHelper().post(new LoginStateEvent(true));
        // RESULT_OK tells the launching screen that login completed before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Handles four ids. The resend label sends an SMS, while the return button and both
        // cancellation-dialog buttons close the screen.
        switch (v.getId()) {
            case R.id.m_personal_login_sms_time:
                //发送短信
                sendSms();
                break;
            case R.id.m_personal_login_sms_return:
                //返回
                finish();
                break;
            case R.id.diao_account_btn:
            case R.id.gh_app_close:
                //关闭页面
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open dialog is dismissed before the activity is gone so its window is not left
        // attached.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        unregisterLoginReceiver();
    }


    private void unregisterLoginReceiver() {
        // The receiver is assigned at declaration and never reassigned here. This call pairs with
        // the registration made in onLayoutReady.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }


    /**
     * Subscribes to the app's login/logout action, whose "type" extra decides whether onReceive
     * reacts.
     */
    protected void registerLoginReceiver() {
        IntentFilter loginfilter = new IntentFilter();
        loginfilter.addAction(BroadcastActions.loginLogoutAction);
        registerReceiver(receiver, loginfilter);
    }
}
