/*
 * Lets the user change their nickname. The current name arrives through createIntent and is shown
 * in a field capped at 12 characters; the confirm button sends the edited value to the server.
 * When a non-null response arrives, the cached user info takes the new nickname, a
 * UserInfoChangedEvent is posted on the shared helper and the screen closes.
 */
package com.tellerel.ydjk.me.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.widget.Button

import cn.lorlerio.yidunhealthapp.R
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.event.UserInfoChangedEvent
import com.tellerel.ydjk.me.benefits.request.UpdateUserRequest
import com.tellerel.ydjk.me.server.response.GetUpdateResponse
import com.tellerel.ydjk.view.ClearEditText
import com.lorlerio.basesdk.base.user.UserInfoManager

import net.garrobex.ResultCallback

class UpdateUserActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one read in onLayoutReady.
         */
        fun createIntent(nickname: String,context: Context): Intent {
            val intent = Intent(context, UpdateUserActivity::class.java)
            intent.putExtra("nickname", nickname)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
    override fun initLayout() {

        setContentView(R.layout.activity_update_user)

    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        val nickname = intent.getStringExtra("nickname")

        findViewById<ClearEditText>(R.id.edit_nickname).setText(nickname)

        // 设置最大长度限制
        findViewById<ClearEditText>(R.id.edit_nickname).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(12)
        )

        // 输入框获取焦点

        findViewById<ClearEditText>(R.id.edit_nickname).requestFocus()

        // Reads the field at click time and stops with a toast when it is empty. Any non-null
        // response is treated as success without inspecting its contents.
        findViewById<Button>(R.id.mBtUserNickNameSure).setOnClickListener {
            val nickname = findViewById<ClearEditText>(R.id.edit_nickname).text.toString()

            if (nickname.isEmpty()) {


                WYToastUtils.show("请输入昵称")
                return@setOnClickListener
            }

            UpdateUserRequest(nickname).schedule(object : ResultCallback<GetUpdateResponse?> {
                override fun onSuccess(response: GetUpdateResponse?) {
                    response?.let {
                        WYToastUtils.show("保存成功")
                        // 更新用户信息中的昵称
                        val userInfo = UserInfoManager.getInstance().userInfo
                        // The cached user info is updated and stored back on the manager before
                        // the event is posted, so listeners that read it see the new nickname.
                        userInfo.nickname = nickname
                        UserInfoManager.getInstance().setUserInfo(userInfo)

                        MainApplication.getSharedHelper().post(UserInfoChangedEvent())
                        finish()

                    }

                }

                //错误后执行
                override fun onFailed(throwable: Throwable) {
                }
            })
        }
    }
}
