/*
 * Takes the user's phone number, checks its form, and asks the server to send a login code by SMS.
 * On success it opens LoginSmsActivity for a result, passing the phone and the send task id. A
 * successful login reported back by that screen closes this one with RESULT_OK.
 */
package com.tellerel.ydjk.personal.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.message.server.request.SendSmsRequest;
import com.tellerel.ydjk.personal.server.response.SendSmsResponse;

import net.garrobex.ResultCallback;

/**
 * 功能描述：登录首页，输入手机号获取验证码，再到 LoginSmsActivity 输入验证码登录
 */
public class LoginHomeActivity extends BaseActivity {
    /**
     * This request code tags the LoginSmsActivity start, so onActivityResult acts only on that
     * screen's result.
     */
    private static final int REQUEST_SMS_LOGIN = 1;
    private EditText phoneView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.m_personal_login_home_activity);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        phoneView = findView(R.id.m_personal_login_phone);
        findView(R.id.m_personal_login_send_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_personal_login_send_code) {
            // The input is trimmed first, so spaces around a pasted number don't fail the check.
            sendSms(phoneView.getText().toString().trim());
        } else {
            super.onClick(v);
        }
    }

    private void sendSms(final String phone) {
        // matches must fit the whole string: a "1" and then ten digits, eleven in all. For
        // example, "13800138000" passes, while "+8613800138000" or a ten-digit number shows the
        // invalid-phone toast and sends nothing.
        if (!phone.matches("1\\d{10}")) {
            WYToastUtils.show(getString(R.string.login_personal_phone_invalid));
            return;
        }
        new SendSmsRequest(phone).loading(this).schedule(new ResultCallback<SendSmsResponse>() {
            @Override
            public void onSuccess(SendSmsResponse smsResponse) {
                Intent intent = new Intent(LoginHomeActivity.this, LoginSmsActivity.class);
                // LoginSmsActivity gets the phone and the sendTaskId of this send under the keys
                // "Phone" and "SendTaskId".
                intent.putExtra("Phone", phone);
                intent.putExtra("SendTaskId", smsResponse.sendTaskId);
                startActivityForResult(intent, REQUEST_SMS_LOGIN);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished login closes this screen too, and its caller gets the result.
        if (requestCode == REQUEST_SMS_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
