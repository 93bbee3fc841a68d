/*
 * Reads today's step total from Huawei Health Kit and asks for consent first when it is missing.
 * getStep stores the activity, callback and silent flag, then checks authorization asynchronously.
 * If access is granted it reads the daily summation. Otherwise it either reports no-auth (silent
 * mode) or shows a consent dialog that opens the Health Kit authorization page. That page's result
 * returns through onActivityResult, which records the grant locally and on the server before
 * reading steps. Finished flows report through resultOK, resultNoAuth or resultError, which send
 * status 0, 1 or 2 to the callback and dismiss the progress dialog. cancelAuthorization revokes
 * consent independently and clears both records.
 */
package com.tellerel.ydjk.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.data.Value;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;
import com.tellerel.ydjk.base.auth.flow.AuthCallback;
import com.tellerel.ydjk.base.auth.flow.AuthHandler;
import com.tellerel.ydjk.base.auth.flow.AuthProgressCallback;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.base.util.DialogUtils;

import net.garrobex.ResultCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HuaweiStepManagerImpl implements AuthHandler {
    public static final String TAG = "HuaweiStepManagerImpl";
    /**
     * The only scope requested on the authorization page; any non-empty set of granted scopes is
     * taken as consent.
     */
    private static final String HEALTH_KIT_AUTH_ID = "https://www.huawei.com/healthkit/step.read";

    /**
     * Request code passed to startActivityForResult; onActivityResult ignores every other code, so
     * results only arrive here if the host activity forwards them.
     */
    private static final int REQUEST_HEALTH_AUTH = 20001;
    /**
     * Used to operate setting controller.
     */
    private SettingController mSettingController;

    /**
     * Held weakly so a pending Health Kit task does not keep the activity alive; getData and
     * requestAuth read it again and stop if it has been cleared.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Overwritten by each getStep call, so only the most recent caller receives results.
     */
    private AuthProgressCallback mListener;
    /**
     * When true no dialogs are shown, and a missing grant is reported as no-auth instead of
     * prompting the user.
     */
    private boolean mIsSilent;

    public HuaweiStepManagerImpl() {
    }

    /**
     * Judge the current step authorization status (whether the user has granted a step authorization),
     * then read the step data or ask for authorization.
     */
    private void getHealthAppAuthorization() {
        WYLogUtils.d(TAG, "getHealthAppAuthorization start");
        showHintDialog("授权状态查询中，请稍后");

        // The check is asynchronous; one of the two listeners below fires after this method has
        // returned.
        com.huawei.hmf.tasks.Task<Boolean> getHealthAppAuth = mSettingController.getHealthAppAuthorization();
        getHealthAppAuth.addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                WYLogUtils.d(TAG, "getHealthAppAuthorization failed");
                // A failed check is handled like a missing grant rather than an error, so a
                // non-silent user is still offered the consent dialog.
                if (mIsSilent) {
                    resultNoAuth();
                } else {
                    showAuthDialog();
                }
            }
        });
        getHealthAppAuth.addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isAuth) {
                WYLogUtils.d(TAG, "getHealthAppAuthorization is " + (isAuth?"success":"failed"));
                // Caches whatever Health Kit reports, including false, so the stored flag follows
                // the current grant.
                updateLocalAuthStatus(isAuth);
                if (isAuth) {
                    getData();
                } else {
                    if (mIsSilent) {
                        resultNoAuth();
                    } else {
                        showAuthDialog();
                    }
                }
            }
        });
    }

    /**
     * Read today's step total through the data controller.
     */
    private void getData() {
        WYLogUtils.d(TAG, "getData start");
        Activity activity = mActivityRef.get();

        // Returns without reporting any result, so the caller receives no callback in this case.
        if (activity == null || mListener == null) {
            WYLogUtils.d(TAG, "getData return by null");
            return;
        }

        showHintDialog("步数查询中，请稍后");
        // Summation of the step-delta type for the current day, delivered later as a SampleSet.
        com.huawei.hmf.tasks.Task<SampleSet> readTodaySummation =
                HuaweiHiHealth.getDataController(activity).readTodaySummation(DataType.DT_CONTINUOUS_STEPS_DELTA);
        readTodaySummation.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
            @Override
            public void onSuccess(SampleSet sampleSet) {
                WYLogUtils.d(TAG, "Successfully read today summation from HMS core");

                // Stays 0 for a null set or for points without step fields, and that 0 is still
                // reported as a successful read.
                int sumSteps = 0;
                if (sampleSet != null){
                    // Used only to format the sample window for logging.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    List<SamplePoint> points = sampleSet.getSamplePoints();
                    for (SamplePoint samplePoint : points) {
                        WYLogUtils.d(TAG, "Sample point type: " + samplePoint.getDataType().getName());

                        WYLogUtils.d(TAG, "Start: " + dateFormat.format(samplePoint
                                .getStartTime(TimeUnit.MILLISECONDS)));
                        WYLogUtils.d(TAG, "End: " + dateFormat.format(samplePoint
                                .getEndTime(TimeUnit.MILLISECONDS)));
                        // Adds every field named like the steps or steps-delta field across all
                        // points; for example, points holding 3200 and 1500 give 4700.
                        for (Field field : samplePoint.getDataType().getFields()) {
                            Value val = samplePoint.getFieldValue(field);
                            WYLogUtils.d(TAG, "Field: " + field.getName() +
                                    " Value: " + val);

                            try{
                                if (TextUtils.equals(field.getName(), Field.FIELD_STEPS.getName())
                                        || TextUtils.equals(field.getName(), Field.FIELD_STEPS_DELTA.getName())){
                                    sumSteps += val.asIntValue();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                resultOK(sumSteps);
            }
        });
        readTodaySummation.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                WYLogUtils.d(TAG, "Failed to read today summation from HMS core:" + e.getMessage());
                resultError();
            }
        });
    }

    @Override
    public void getStep(Activity activity, boolean isSilent, AuthProgressCallback listener) {
        WYLogUtils.d(TAG, "getStep: start");

        // With no activity or callback, nothing is stored and nothing is reported.
        if (activity == null||listener == null) {
            WYLogUtils.d(TAG, "getStep: null");
            return;
        }
        // Stored before the check starts, because the async listeners, the dialogs and
        // onActivityResult read these fields later.
        mActivityRef = new WeakReference<>(activity);
        mListener = listener;
        mIsSilent = isSilent;
        // Initialize the setting controller.
        mSettingController = HuaweiHiHealth.getSettingController(activity);

        // Check the authorization status, then read the step data.
        try {
            getHealthAppAuthorization();
        } catch( Exception e) {
            e.printStackTrace();
            // An exception thrown while starting the check is reported straight to the caller as
            // error code 2.
            listener.onProgress(2,0);
        }
    }

    @Override
    public void cancelAuthorization(Activity activity, AuthCallback listener) {
        // Without an activity the cancel fails at once with false.
        if(activity == null){
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }

        com.huawei.hms.hihealth.ConsentsController consentsController = HuaweiHiHealth.getConsentsController(activity);
        Task<Void> voidTask = consentsController.cancelAuthorization(false);
        voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                WYLogUtils.d(TAG, "cancelAuthorization success");
                WYToastUtils.show("取消授权成功");
                // Clears both the cached flag and the server record, undoing the writes made after
                // a grant in onActivityResult.
                updateLocalAuthStatus(false);
                updateServerAuthStatus(false);
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        voidTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                WYLogUtils.d(TAG, "cancelAuthorization exception");
                WYToastUtils.show("取消授权失败，请退出重试");
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * Accept the authorization result code in this function.
     * Parameter requestCode The integer request code originally supplied to startActivityForResult(),
     * allowing you to identify who this result came from.
     * Parameter intent  An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        WYLogUtils.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Results for other request codes are left untouched.
        if (requestCode != REQUEST_HEALTH_AUTH) {
            return false;
        }

        // Null when getStep has not run on this instance; the intent cannot be parsed, so this is
        // reported as an error.
        if (mSettingController == null) {
            WYLogUtils.d(TAG, "authorization fail: mSettingController == null");
            resultError();
            return false;
        }
        HealthKitAuthResult result = mSettingController.parseHealthKitAuthResultFromIntent(intent);

        // A missing result is treated as a refusal, not as an error.
        if (result == null) {
            WYLogUtils.d(TAG, "authorization fail: result == null");
            resultNoAuth();
            return false;
        }
        if (result.isSuccess()) {
            WYLogUtils.d(TAG, "authorization success");
            if (result.getAuthAccount() == null || result.getAuthAccount().getAuthorizedScopes() == null) {
                resultNoAuth();
                return false;
            }

            Set scopeSet = result.getAuthAccount().getAuthorizedScopes();
            WYLogUtils.d(TAG, "authorization scope size " + scopeSet.size());
            // Consent counts only when at least one scope was granted; an empty set reports
            // no-auth, as a failed result does.
            if (scopeSet.size() > 0) {
                // Persists the grant locally and on the server before today's steps are read.
                updateLocalAuthStatus(true);
                updateServerAuthStatus(true);
                getData();
            } else {
                resultNoAuth();
            }

        } else {
            WYLogUtils.d(TAG, "authorization fail, errorCode:" + result.getErrorCode());
            resultNoAuth();
        }

        return false;
    }

    private void updateLocalAuthStatus(boolean auth){
        try{
            // Stored under key_health_auth in the shared cache; exceptions are swallowed so
            // caching cannot interrupt the step flow.
            CacheManager.getInstance().getStorage().encode("key_health_auth", auth);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void updateServerAuthStatus(boolean auth){
        // Sends 1 for granted and 0 for revoked; the callbacks do nothing with the outcome.
        new HuaweiAuthStatusRequest(auth?1:0).schedule(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
    }

    /**
     * Request a user's authorization, explicit requesting user authorization.
     */
    private void requestAuth() {
        // Reached only from the allow button of the consent dialog.
        Activity activity = mActivityRef.get();

        if (activity == null) {
            WYLogUtils.d(TAG, "requestAuth return by Activity null");
            return;
        }

        WYToastUtils.show(activity, "授权页面加载中，请稍后");
        WYLogUtils.d(TAG, "requestAuth start");
        // Apply for user authorization for a read operation of the step data.
        Boolean isOpenAuth = true;
        // Asks only for step read access.
        String[] scopes = {HEALTH_KIT_AUTH_ID};
        try {
            // Build the authorization intent and open the authorization page.
            Intent intent = mSettingController.requestAuthorizationIntent(scopes, isOpenAuth);
            WYLogUtils.d(TAG, "start authorization activity");
            // The result comes back through the host activity into onActivityResult under
            // REQUEST_HEALTH_AUTH.
            activity.startActivityForResult(intent, REQUEST_HEALTH_AUTH);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to build or launch the authorization page is reported as error code 2.
            resultError();
        }
    }

    private void showHintDialog(String message){
        // No hint is shown in silent mode.
        if(!mIsSilent)DialogUtils.showMessageDialog(mActivityRef.get(),message, "确定",null);
    }

    private void showAuthDialog(){
        // Refusing reports no-auth, and allowing opens the Health Kit page through requestAuth.
        AlertDialog alertDialog = DialogUtils.showConfirmDialog(mActivityRef.get(), "是否允许“示例应用”访问“华为运动健康”？", "禁止", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultNoAuth();
            }
        }, "允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAuth();
            }
        });

        // The cancel listener handles dismissal by back press or an outside tap, so the caller
        // still receives a no-auth result.
        if (null != alertDialog) {
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    resultNoAuth();
                }
            });
        }
    }

    private void resultNoAuth(){
        // Status 1 with zero steps means the user has not granted step access.
        if(mListener != null)mListener.onProgress(1,0);
        DialogUtils.dismissProgress();
    }

    private void resultOK(int step){
        // Status 0 carries today's step total as the second argument.
        if(mListener != null)mListener.onProgress(0,step);
        DialogUtils.dismissProgress();
    }

    private void resultError(){
        // Status 2 with zero steps means the authorization or read flow failed.
        if(mListener != null)mListener.onProgress(2,0);
        DialogUtils.dismissProgress();
    }
}
