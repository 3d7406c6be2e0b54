/*
 * Screen for editing the user's name: it binds the layout to the ViewModel and closes once the
 * ViewModel reports a submit result, telling the caller through the result code whether the change
 * succeeded.
 */
package com.pelvatec.android.ralmelin.ui.mine.setting.modifynickname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrirex.student.R
import com.cybelio.android.databinding.ActivityUserNickNameBinding
import com.smart.android.ui.BaseActivity

/**
 * 修改用户姓名
 */
class UserNicknameModifyActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity, requestCode: Int) {
            // The caller receives the outcome in onActivityResult under requestCode.
            activity.startActivityForResult(Intent(activity, UserNicknameModifyActivity::class.java), requestCode)
        }
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(UserNicknameModifyViewModel::class.java) }

    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityUserNickNameBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_user_nick_name)
        binding.apply {
            // Lets LiveData bound in the layout update the views while this Activity is active.
            lifecycleOwner = this@UserNicknameModifyActivity
            viewModel = this@UserNicknameModifyActivity.viewModel
        }
        viewModel.submitResult.observe(this, Observer {
            // Any posted value closes the screen; only true sets RESULT_OK, so false leaves the
            // default cancelled result.
            if (it) {
                setResult(RESULT_OK)
            }
            finish()
        })
    }

}
