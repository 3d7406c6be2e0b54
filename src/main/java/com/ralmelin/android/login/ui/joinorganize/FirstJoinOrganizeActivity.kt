/*
 * Lets the user join an organization by typing its code, with the join button enabled only while
 * the field has text. Tapping the span after the question mark fetches a tryout code into the
 * field. A successful join refreshes the user in GlobalInfo, then posts delayed message 101 to
 * WeakHandler. WeakHandler opens the intro, main or login screen and finishes the activity.
 */
package com.ralmelin.android.login.ui.joinorganize

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.User
import com.ralmelin.android.login.LoginAction
import com.ralmelin.android.login.R
import com.ralmelin.android.login.net.LoginApi
import com.ralmelin.android.login.net.TrainApi
import com.ralmelin.android.login.ui.base.widget.TipClickableSpan
import com.ralmelin.android.ui.bury.addBury
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FirstJoinOrganizeActivity : BaseActivity(), TextWatcher {
  /**
   * Assigned only after a join succeeds and user info loads, so reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mWeakHandler: WeakHandler

  override fun getLayoutId(): Int = R.layout.activity_first_join_organize

  override fun initView() {
    super.initView()
    val editText: EditText = findViewById(R.id.etCode)
    editText.addTextChangedListener(this)
    val button: Button = findViewById(R.id.btnJoin)
    // Block repeated clicks for one second
    button.setOnClickListener {
      button.isClickable = false
      joinOrganize()
      button.postDelayed({ button.isClickable = true }, 1000)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The click logs an event and loads a tryout code on the main thread. A null code leaves the
    // field as it was. Setting text runs afterTextChanged, which enables the join button.
    val tipClickableSpan: TipClickableSpan = object : TipClickableSpan(
        ContextCompat.getColor(
            this,
            R.color.appColorPrimary
        )
    ) {
      override fun onClick(widget: View) {
        addBury(this@FirstJoinOrganizeActivity, "xzy_num_mypage_joinFirstOrg_default_click")
        lifecycleScope.launch(Dispatchers.Main) {
          val tryoutCode = TrainApi.fetchTryoutCode()
          if (tryoutCode != null) {
            findViewById<EditText>(R.id.etCode).setText(tryoutCode)
          }
        }
      }
    }
    val src: String = getString(R.string.join_organize_for_tryout)
    val spannableString = SpannableString(src)
    // The clickable part is everything after the question mark
    spannableString.setSpan(
        tipClickableSpan,
        src.indexOf("?") + 1,
        src.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    val tvTryout: TextView = findViewById(R.id.tvTryout)
    // Without LinkMovementMethod the TextView would not pass taps to the span; the transparent
    // highlight hides the pressed background.
    tvTryout.movementMethod = LinkMovementMethod.getInstance()
    findViewById<TextView>(R.id.tvTryout).highlightColor = Color.TRANSPARENT
    findViewById<TextView>(R.id.tvTryout).text = spannableString
  }

  private fun joinOrganize() {
    addBury(this, "xzy_num_mypage_joinFirstOrg_click")
    val etCode: EditText = findViewById(R.id.etCode)
    val code: String = etCode.text.toString()
    // Guards the click path even though afterTextChanged keeps the button disabled for empty text.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showLong(R.string.please_input_org_code)
      return
    }
    lifecycleScope.launch(Dispatchers.Main) {
      // A false result ends the coroutine silently: no toast, no navigation.
      val joined: Deferred<Boolean> = async { TrainApi.joinOrganize(code) }
      if (!joined.await()) {
        return@launch
      }

      ToastUtils.showLong(R.string.join_success)
      // Runs only after the join succeeded; a null user leaves the activity open with no
      // navigation.
      val userRequest: Deferred<User?> = async { LoginApi.getUserInfo() }
      val user: User? = userRequest.await()
      if (user != null) {
        GlobalInfo.getInstance().setUser(user)
        this@FirstJoinOrganizeActivity.mWeakHandler =
            WeakHandler(this@FirstJoinOrganizeActivity)
        // What 101 is the value handleMessage checks; it runs 500 ms later on the same looper.
        this@FirstJoinOrganizeActivity.mWeakHandler.sendEmptyMessageDelayed(101, 500)
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

  }

  /**
   * Reads the EditText rather than s; both hold the same content here, so empty text disables the
   * button.
   */
  override fun afterTextChanged(s: Editable) {
    val button: Button = findViewById(R.id.btnJoin)
    val etCode: EditText = findViewById(R.id.etCode)
    button.isEnabled = !TextUtils.isEmpty(etCode.text.toString())
  }

  /**
   * After joining, opens the intro, the main screen or the login screen and closes this activity.
   */
  private class WeakHandler : Handler {
    /**
     * The weak reference means a delayed message does not keep a finished activity reachable;
     * handleMessage does nothing once get() returns null.
     */
    private var mWeakReference: WeakReference<FirstJoinOrganizeActivity>

    /**
     * The no-argument Handler constructor binds to the current thread's looper, which is the main
     * looper because the caller runs in a Dispatchers.Main coroutine.
     */
    constructor(activity: FirstJoinOrganizeActivity) : super() {
      mWeakReference = WeakReference(activity)
    }

    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      if (msg.what == 101 && mWeakReference.get() != null) {
        // Stays 0 if the package lookup throws, and that 0 is what isVersionChanged receives.
        var versionCode = 0

        try {
          val context = mWeakReference.get()!!.getApplicationContext()
          val packageManager = context.getPackageManager()
          versionCode = packageManager.getPackageInfo(
              mWeakReference.get()!!.getPackageName(), 0
          ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
        }

        val appData = GlobalInfo.getInstance().appData
        // Priority is intro when it is enabled and the version changed, then main when logged in,
        // else login.
        if (appData.isIntroEnabled && GlobalInfo.getInstance().appData.isVersionChanged(versionCode)) {
          val activityReference = mWeakReference.get()
          LoginAction.startIntro(activityReference!!)
        } else if (GlobalInfo.getInstance().isLoggedIn) {
          val activityReference = mWeakReference.get()
          LoginAction.startMain(activityReference!!, activityReference!!.intent.extras)
        } else {
          val bundle = Bundle()
          bundle.putBoolean("bool", true)
          val activityReference = mWeakReference.get()
          val extra: Bundle? = activityReference!!.intent.extras
          if (extra != null) {
            // putAll runs after putBoolean, so an incoming extra named "bool" replaces the true
            // set above.
            bundle.putAll(extra)
          }

          LoginAction.startLogin(mWeakReference.get()!!, bundle)
        }

        // Clearing after finish makes any later message 101 fail the get() check and do nothing.
        mWeakReference.get()!!.finish()
        mWeakReference.clear()
      }
    }
  }

  companion object
}
