/*
 * Syncs today's step count from the phone to the health record server. A lazily created singleton
 * keeps the brand AuthHandler that was chosen when it was built. getStep reads steps through that
 * handler and uploads them, and falls back to a manual input dialog when there is no handler or
 * the read fails. getStepSilent runs the merchant request, takes the first patient from the list
 * and syncs with no dialog. Outcomes reach a StepResultCallback through resultOk or resultFail,
 * which also dismiss the shared dialog.
 */
package com.tellerel.ydjk.step;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.auth.flow.AuthCallback;
import com.tellerel.ydjk.base.auth.flow.AuthHandler;
import com.tellerel.ydjk.base.auth.flow.AuthProgressCallback;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.base.util.OnStepInputListener;
import com.tellerel.ydjk.equipment.server.MerchantRequest;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;
import com.tellerel.ydjk.step.record.HealthRecordItem;
import com.tellerel.ydjk.step.record.HealthRecordRequest;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康步数同步
 *
 */
public class StepManager {

	public static final String TAG = "StepManager";

	/**
	 * This is null when the brand is unsupported or its class fails to load, and each method that
	 * uses it checks for null first.
	 */
	private AuthHandler manager;
	/**
	 * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
	 * half-built instance.
	 */
	private volatile static StepManager instance;

	private StepManager() {
		manager = StepDeviceProvider.createStepManager();
	}

	/**
	 * Creates the singleton if needed. When there is no handler, it returns without ever calling
	 * the callback.
	 */
	public static void cancelAuth(Activity context, AuthCallback callback) {
		WYLogUtils.d(TAG, ">>> cancelAuth start");
		StepManager that = getInstance();
		that.cancelAuthorization(context, callback);
	}

	private void cancelAuthorization(Activity context, AuthCallback callback) {
		WYLogUtils.d(TAG, "cancelAuthorization start");
		if (manager == null) {
			WYLogUtils.d(TAG, "cancelAuthorization mManager == null");
			return;
		}

		manager.cancelAuthorization(context, callback);
		WYLogUtils.d(TAG, "onActivityResult end");

	}

	private static StepManager getInstance() {
		if (instance == null) {
			synchronized (StepManager.class) {
				if (instance == null) {
					instance = new StepManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the first patient is used, and it is synced silently with no callback. An empty list or
	 * an empty id stops here with no result.
	 */
	private void fetchNcPatient(final Activity context) {
		WYLogUtils.d(TAG, "getNcPatient start");

		new PatientListRequest().schedule(new ResultCallback<List<NcPatientEntity>>() {
			@Override
			public void onSuccess(List<NcPatientEntity> data) {

				if (ListUtils2.isNotEmpty(data)) {
					NcPatientEntity entity = data.get(0);
					String extPatientId = entity.extPatientId;
					String patientId = data.get(0).id;
					WYLogUtils.d(TAG, "getNcPatient onSuccess:" + patientId);
					if (!TextUtils.isEmpty(patientId)) {
						getStepImpl(context, true, patientId, extPatientId, null);
					}
				} else {
					WYLogUtils.d(TAG, "getNcPatient onSuccess:empty");
				}
			}

			@Override
			public void onFailed(Throwable error) {
				WYLogUtils.d(TAG, "getNcPatient onFailed:" + error.getMessage());

			}
		});
	}

	/**
	 * An empty patient id fails at once, without creating the singleton. Otherwise this is the
	 * interactive path, where failures open the manual input dialog.
	 */
	public static void getStep(Activity context, String patientId, String extPatientId, StepResultCallback callback) {
		WYLogUtils.d(TAG, ">>> getStep start: " + patientId);
		if (TextUtils.isEmpty(patientId)) {
			resultFail(callback);
		} else {
			StepManager that = getInstance();
			that.getStepImpl(context, false, patientId, extPatientId, callback);
		}
	}

	/**
	 * silent chooses between reporting failure and asking the user. When silent is true, every
	 * failure goes to resultFail and no toast or loading is shown. When it is false, the dialog
	 * lets the user type the count instead.
	 */
	private void getStepImpl(final Activity context, final boolean silent, final String patientId, final String extPatientId, final StepResultCallback callback) {
		WYLogUtils.d(TAG, "getStepImpl start");
		if (manager == null) {
			WYLogUtils.d(TAG, "getStepImpl mManager == null");
			if (silent) {
				resultFail(callback);
			} else {
				showManualInput(context, "暂不支持从手机同步\n请手动输入今日步数", patientId, extPatientId, callback);
			}
			return;
		}

		manager.getStep(context, silent, new AuthProgressCallback() {
			@Override
			public void onProgress(int errorCode, int result) {
				WYLogUtils.d(TAG, "getStep onResult: " + errorCode + " >>> " + result);
				// When errorCode is 0, result holds the step count, and it is uploaded unchanged.
				if (errorCode == 0) {
					if (!silent) {
						WYToastUtils.show("步数同步成功");
					}
					uploadStep(context, silent, result, patientId, extPatientId, callback);
				} else {
					if (silent) {
						resultFail(callback);
					} else {
						showManualInput(context, "暂无法从手机同步\n请手动输入今日步数", patientId, extPatientId, callback);
					}
				}
			}
		});
		WYLogUtils.d(TAG, "getStep end");
	}

	public static void getStepSilent(Activity context) {
		WYLogUtils.d(TAG, ">>> getStepSilent start");

		StepManager instance = getInstance();
		instance.syncPatient(context);
	}

	/**
	 * This reads the field directly instead of calling getInstance, so a result that arrives
	 * before any step call returns false and does not build the manager.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (instance != null) {
			return instance.dispatchActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		WYLogUtils.d(TAG, "onActivityResult start");
		if (manager == null) {
			WYLogUtils.d(TAG, "onActivityResult mManager == null");
			return false;
		}

		boolean result = manager.onActivityResult(requestCode, resultCode, data);
		WYLogUtils.d(TAG, "onActivityResult end:" + result);
		return result;
	}

	/**
	 * Reports failure with 0 steps. A null callback is allowed, and the dialog is dismissed either
	 * way.
	 */
	private static void resultFail(StepResultCallback callback) {
		WYLogUtils.d(TAG, ">>> resultFail");

		if (callback != null) {
			callback.onStepResult(false, 0);
		}

		DialogUtils.dismissDialog();
	}

	private static void resultOk(StepResultCallback callback, int steps) {
		WYLogUtils.d(TAG, ">>> resultOK");

		if (callback != null) {
			callback.onStepResult(true, steps);
		}

		DialogUtils.dismissDialog();
	}

	private void showManualInput(final Activity context, String title, final String patientId, final String extPatientId, final StepResultCallback callback) {
		if (TextUtils.isEmpty(title)) {
			title = "请输入今日步数";
		}

		// Cancel reports failure. A typed value is uploaded as non-silent, so a loading indicator
		// is shown.
		DialogUtils.showStepInputDialog(context, title, new OnStepInputListener() {
			@Override
			public void onCancel() {
				resultFail(callback);
			}

			@Override
			public void onInput(int value) {
				uploadStep(context, false, value, patientId, extPatientId, callback);
			}
		});
	}

	/**
	 * The patient list is fetched only after the merchant request succeeds. A failure here ends
	 * the silent sync with just a log.
	 */
	private void syncPatient(final Activity context) {
		WYLogUtils.d(TAG, "syncPatient start");

		new MerchantRequest().schedule(new ResultCallback<String>() {
			@Override
			public void onSuccess(String data) {
				WYLogUtils.d(TAG, "syncPatient onSuccess");

				fetchNcPatient(context);
			}

			@Override
			public void onFailed(Throwable error) {
				WYLogUtils.d(TAG, "syncPatient onFailed:" + error.getMessage());

			}
		});
	}

	private void uploadStep(Activity context, boolean silent, final int steps, String patientId, String extPatientId, final StepResultCallback callback) {
		List<HealthRecordItem> list = new ArrayList<>();
		// The count is sent as a string under record type 10. For example, 8000 steps becomes the
		// item (10, "8000").
		list.add(new HealthRecordItem(10, steps + ""));
		HealthRecordRequest request = new HealthRecordRequest(patientId, extPatientId, list);
		// Loading UI is shown only for interactive syncs that have an Activity.
		if (!silent) {
			if (context != null) {
				request.loading(context);
			}
		}
		request.schedule(new ResultCallback<String>() {
			@Override
			public void onSuccess(String data) {
				// The callback gets the step count that was sent, not a value returned by the
				// server.
				resultOk(callback, steps);
			}

			@Override
			public void onFailed(Throwable error) {
				WYLogUtils.d(TAG, "uploadStep onFailed: " + error.getMessage());
				resultFail(callback);
			}
		});
	}
}
