/*
 * Runs a login screen with two modes: password login with an account name, and SMS
 * verification-code login with a mobile number. All four inputs report edits to this activity,
 * which recomputes whether the login button is enabled. A global layout listener records keyboard
 * changes into fields. After a 100 ms debounce through AnimHandler, updateAccountDropdown shows or
 * hides the saved-account dropdown, shifting the scroll view up when the dropdown would not fit
 * above the keyboard. On a successful remote login the user goes into GlobalInfo, the next screen
 * is started, and the account with its password is saved so the dropdown can offer it later.
 */
package com.ralmelin.android.login.ui.login

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.smart.android.host.HostSdk
import com.smart.android.utils.Utility
import com.smart.android.widget.EditTextWithClear
import com.smart.android.ui.web.WebActivity
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.User
import com.talverio.android.user.bean.VCode
import com.talverio.android.user.login.RemoteLoginSource
import com.ralmelin.android.login.LoginAction
import com.ralmelin.android.login.R
import com.ralmelin.android.login.ui.base.BaseVCodeActivity
import com.ralmelin.android.login.ui.login.keyboard.GlobalLayoutListener
import com.ralmelin.android.login.ui.login.keyboard.OnKeyboardChangedListener
import com.ralmelin.android.login.ui.login.keyboard.PixelUtil
import com.ralmelin.android.login.ui.login.widget.ZHAutoCompleteTextView
import com.ralmelin.android.login.ui.password.PasswordForgetStepOneActivity
import com.ralmelin.android.ui.bury.addBury
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

import java.lang.ref.WeakReference
import kotlin.math.abs

class LoginActivity : BaseVCodeActivity(), TextWatcher{

    /**
     * Holds the value returned by ACTVHeightUtil.setDropDownMaxItems for the account field. -1
     * means there is nothing to compensate, so the dropdown is shown without moving the scroll
     * view.
     */
    private var dropdownOffset : Float = -1f
    /**
     * Created lazily by findViewCached. An id whose lookup returned null is stored as null and
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var keyboardShown: Boolean = false
    /**
     * Bottom of the visible window area in pixels while the keyboard is up, reset to 0 when it
     * hides. A value near 0 makes shouldShowDropDown refuse the dropdown.
     */
    private var keyboardBottom: Float = 0f
    /**
     * Only updated while the keyboard is visible, so after it hides this keeps the last measured
     * height.
     */
    private var keyboardHeight: Float = 0f
    /**
     * Created in watchMobileInput. Keyboard callbacks use ?. on it, so nothing is scheduled before
     * it exists.
     */
    private var animHandler: AnimHandler? = null
    /**
     * True only for mode 1. It decides which fields are validated, which enable the button and
     * which values are sent to the server.
     */
    private var codeLoginMode: Boolean = false
    /**
     * Flipped after the eye icon swaps the transformation, so it always matches what the password
     * field currently shows.
     */
    private var passwordVisible: Boolean = false
    /**
     * Built in setupAccountAdapter from the saved accounts. Its count gates both
     * shouldShowDropDown and updateAccountDropdown.
     */
    private lateinit var accountAdapter: AccountAdapter
    /**
     * Made visible or hidden once by showLoginTipOnce, which dereferences it with !!.
     */
    private var accountTipView: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * The base retry handling runs first; the event is recorded only after it returns.
     */
    override fun onRetryClicked() {
        super.onRetryClicked()
        addBury(this, "xzy_num_login_getCode_click")
    }

    override fun getVCodeType(): VCode.VCodeType = VCode.VCodeType.LOGIN

    /**
     * The transition pair is set before the base class builds the screen, so the activity enters
     * with the down-up animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_down_up_anim, R.anim.activity_exit_anim)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the closing transition replaces the default one.
        overridePendingTransition(R.anim.activity_exit_anim, R.anim.activity_up_down_anim)
    }

    /**
     * Account and mobile text are filled before the watchers are attached, so those setText calls
     * do not trigger updateLoginButton. The explicit call at the end covers that case.
     */
    override fun initData() {
        super.initData()
        setTitle(R.string.text_login)
        val appData = GlobalInfo.getInstance().appData
        setMobileText(appData.mobile)
        val userName = appData.username
        (findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).setText(userName)
        (findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).addTextChangedListener(this)
        (findViewCached(R.id.et_password) as EditTextWithClear).addTextChangedListener(this)
        this.mobileEdit.addTextChangedListener(this)
        this.smsCodeEdit.addTextChangedListener(this)

        // Restores the mode used last time, which switchLoginMode persisted. 0 is password login
        // and 1 is code login.
        val userMode = GlobalInfo.getInstance().appData.userMode
        switchLoginMode(userMode)
        updateLoginButton()
    }

    /**
     * The keyboard handling depends on animHandler being created here before the layout listener
     * can fire.
     */
    override fun watchMobileInput() {
        super.watchMobileInput()
        animHandler = AnimHandler(this)
        this.findAccountView().setOnShowWindowListener(object : ZHAutoCompleteTextView.OnShowWindowListener {
            // Returns false until the keyboard has been measured or when there are no saved
            // accounts. Otherwise it returns true, after moving the scroll view up if needed.
            override fun shouldShowDropDown(): Boolean {
                var flag = false
                if (abs(keyboardBottom) < 0.1 || abs(keyboardHeight) < 0.1) {
                    return flag
                }

                if (accountAdapter == null || accountAdapter.count == 0) {
                    return flag
                }

                // The dropdown is capped at 3 rows, and the returned value is used as the height
                // it needs.
                dropdownOffset = ACTVHeightUtil.setDropDownMaxItems(findAccountView(), 3).toFloat()
                flag = true
                if (dropdownOffset == -1f) {
                    return true
                }

                // Free space is the keyboard top minus the account field's screen bottom minus a
                // 10 dp margin. Example: keyboardBottom 1200, rect.bottom 900 and 10 dp = 30 px
                // give pixel 270. With dropdownOffset 280, 270 >= 265, so the dropdown shows in
                // place. With 360, the view moves by -(360-270) = -90 px.
                val rect = Util.getViewScreenRect(findAccountView())
                val pixel = keyboardBottom - rect.bottom - PixelUtil.dpToPx(10f)
                if (pixel >= dropdownOffset - 15) {
                    return true
                }

                animateTranslationY(-(dropdownOffset - pixel))
                return flag
            }
        })
        this.findScrollView().viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(this.findScrollView(), object : OnKeyboardChangedListener {
            override fun onKeyboardChanged(isVisible: Boolean, keyboardHeight: Int, visibleWidth: Int, visibleBottom: Int) {
                if (isVisible) {
                    this@LoginActivity.keyboardHeight = keyboardHeight.toFloat()
                    this@LoginActivity.keyboardBottom = visibleBottom.toFloat()
                } else {
                    this@LoginActivity.keyboardBottom = 0f
                }
                this@LoginActivity.keyboardShown = isVisible
                // Removing the pending message before posting collapses a burst of layout changes
                // within 100 ms into one updateAccountDropdown call.
                animHandler?.removeMessages(60333)
                animHandler?.sendEmptyMessageDelayed(60333, 100L)
            }
        }))
    }

    override fun initVCodeViews() {
        super.initVCodeViews()
        // A null result becomes an empty list, so the adapter is always created on this path.
        val accounts = Util.loadAccounts()
        setupAccountAdapter(accounts ?: ArrayList())
    }

    /**
     * Two-index trim: i skips leading characters <= ' ' (spaces and control characters), then
     * length walks back over trailing ones. Example: "  ab \n" gives i=2 and length=3, so the
     * result is "ab". An all-blank or empty string returns "" because subSequence(i, i) is empty.
     */
    fun getTrimmedPassword(): String {
        val password = (this@LoginActivity.findViewCached(R.id.et_password) as EditTextWithClear).text.toString()
        var startFound = false
        var i = 0
        var length = password.length - 1
        while (i <= length) {
            val index = if (startFound) length else i
            val isBlank = password[index] <= ' '
            if (startFound) {
                if (!isBlank) {
                    break
                }
                length--
            } else if (isBlank) {
                i++
            } else {
                startFound = true
            }
        }
        return password.subSequence(i, length + 1).toString()
    }

    fun openNextScreen() {
        // Stays 0 if the package lookup fails, and that 0 is then passed to isVersionChanged.
        var versionCode = 0
        try {
            versionCode = applicationContext.packageManager.getPackageInfo(this.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val data = GlobalInfo.getInstance().appData
        // The intro wins over everything when it is enabled and the stored version differs.
        // Otherwise a logged-in state opens the main screen with the incoming extras.
        if (data.isIntroEnabled && GlobalInfo.getInstance().appData.isVersionChanged(versionCode)) {
            LoginAction.startIntro(this)
        } else if (GlobalInfo.getInstance().isLoggedIn) {
            LoginAction.startMain(this, intent.extras)
        } else {
            // The login screen gets "bool" = true. Incoming extras are added afterwards, so an
            // incoming key of the same name overrides it.
            val extras = Bundle()
            extras.putBoolean("bool", true)
            val incomingExtras = intent.extras
            if (incomingExtras != null) {
                extras.putAll(incomingExtras)
            }

            LoginAction.startLogin(this, extras)
        }
    }

    /**
     * Runs from AnimHandler after the debounce. With the keyboard hidden it closes the dropdown
     * and returns the scroll view to offset 0. With the keyboard shown it opens the dropdown only
     * for a focused account field that has saved accounts.
     */
    fun updateAccountDropdown() {
        if (!keyboardShown) {
            if (findAccountView().isPopupShowing) {
                findAccountView().dismissDropDown()
            }
            animateTranslationY(0f)
            return
        }
        if (findAccountView().isFocused && accountAdapter != null && accountAdapter.count > 0) {
            findAccountView().showDropDown()
        }
    }

    /**
     * 处理逻辑：
     * 1、如果是手机验证码登录则验证：其一、手机号码是否正确；其二、验证码是否为空；结果都正确则可以登录。
     * 2、如果是密码登录则验证：其一、账号有效位是否不少于4位；其二、密码是否为空；结果都正确则可以登录。
     */
    fun attemptLogin() {
        // validateInput shows its own toast, so a failed check just stops here.
        if (!this.validateInput()) {
            return
        }
        var smsCode = getSmsCode()
        var pwd = this@LoginActivity.getTrimmedPassword()
        // In password mode the account text is trimmed the same way as the password and the SMS
        // code is blanked. In code mode the mobile is sent and the password is blanked. Only one
        // credential pair ever reaches login.
        val mobile: String = if (!codeLoginMode) {
            var userName = (findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).text.toString()
            var startFound = false
            var start = 0
            var end = userName.length - 1
            while (start <= end) {
                val innerIndex = if (startFound) end else start
                val isBlank = userName[innerIndex] <= ' '
                if (startFound) {
                    if (!isBlank) {
                        break
                    }
                    end--
                } else if (isBlank) {
                    start++
                } else {
                    startFound = true
                }
            }
            userName = userName.subSequence(start, end + 1).toString()
            smsCode = ""
            userName
        } else {
            val mobileVal = getMobile()
            pwd = ""
            mobileVal
        }

        // Tags the click event with the mode at the moment of submission.
        val loginTypeBury = if(codeLoginMode) "vcode" else "password"

        addBury(this, "xzy_num_login_loginButton_click", mapOf("login_type" to loginTypeBury))

        // Only the success branch is handled here; a failed response leaves the screen as it is.
        // data and user are force-unwrapped, so a null value throws.
        RemoteLoginSource.login(this, mobile, null, pwd, smsCode, object : INetCallBack<User?> {
            override fun onResponse(data: ResponseData?, user: User?) {
                if (data!!.isSuccess()) {
                    GlobalInfo.getInstance().user = user
                    // Username and phone are stored only when present, so an absent value keeps
                    // the previously saved one.
                    val username = user!!.username
                    if (username != null) {
                        GlobalInfo.getInstance().appData.setUsername(username)
                    }
                    val phone = user.phone
                    if (phone != null) {
                        GlobalInfo.getInstance().appData.setMobile(phone)
                    }
                    GlobalInfo.getInstance().setUserId(user.id)
                    // The next screen starts before the account is saved and this activity closes.
                    // In code mode pwd is "", so the saved entry has an empty password.
                    openNextScreen()
                    saveLoginUser(user, pwd)
                    finish()
                }
            }
        })
    }


    /**
     * Back first closes an open account dropdown; only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (findAccountView() != null && findAccountView().isPopupShowing) {
            findAccountView().dismissDropDown()
        } else {
            super.onBackPressed()
        }
    }

    override fun initView() {
        super.initView()
        // Must run before watchMobileInput so accountAdapter is initialised before the dropdown
        // listener can read it.
        initVCodeViews()
        watchMobileInput()
        // Assigned before showLoginTipOnce, which needs it non-null.
        accountTipView = findViewById(R.id.tv_account_tip)
        val tvDeclare = findViewCached(R.id.tvDeclare) as TextView
        val declareText = tvDeclare.text.toString()
        val spanDeclare = SpannableString(declareText)
        // The color span runs from the first "《" to the end of the declaration text.
        spanDeclare.setSpan(ForegroundColorSpan(resources.getColor(R.color.appColorPrimary)),
                declareText.indexOf("《"), declareText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)


        (findViewCached(R.id.tvDeclare) as TextView).text = spanDeclare
        // The protocol page address is built from the host registered under "h5".
        val url = HostSdk.getHost("h5") + "/h5/#/app/protocol"
        tvDeclare.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Clicks are blocked for 1000 ms so a double tap cannot open the page twice. The
                // tab, login and forgot-password buttons below use the same pattern.
                tvDeclare.setClickable(false)
                WebActivity.start(this@LoginActivity, url)
                tvDeclare.postDelayed(object : Runnable{
                    override fun run() {
                        tvDeclare.setClickable(true)
                    }
                }, 1000)
            }
        })

        showLoginTipOnce()

        val tabCaptcha = findViewCached(R.id.tabCaptcha) as Button
        tabCaptcha.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tabCaptcha.setClickable(false)
                // A tap on the tab that is already active only triggers the 1 s click lock.
                if(!codeLoginMode){
                    switchLoginMode(1)
                    updateLoginButton()
                }
                tabCaptcha.postDelayed(object : Runnable{
                    override fun run() {
                        tabCaptcha.setClickable(true)
                    }
                }, 1000)
            }
        })

        val tabPwd = findViewCached(R.id.tabPwd) as Button
        tabPwd.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tabPwd.setClickable(false)
                if(codeLoginMode){
                    switchLoginMode(0)
                }
                tabPwd.postDelayed(object : Runnable{
                    override fun run() {
                        tabPwd.setClickable(true)
                    }
                }, 1000)
            }
        })

        val btnLogin = findViewCached(R.id.btnLogin) as Button
        btnLogin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The lock lifts after 1 s whether or not the login request has answered.
                btnLogin.setClickable(false)
                attemptLogin()
                btnLogin.postDelayed(object :Runnable{
                    override fun run() {
                        btnLogin.setClickable(true)
                    }
                }, 1000)
            }
        })

        val tvForgetPwd = findViewCached(R.id.tvForgetPwd) as TextView
        tvForgetPwd.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvForgetPwd.setClickable(false)
                addBury(this@LoginActivity, "xzy_num_login_fogetPwButton_click")
                openActivity(PasswordForgetStepOneActivity::class.java)
                tvForgetPwd.postDelayed(object :Runnable{
                    override fun run() {
                        tvForgetPwd.setClickable(true)
                    }
                }, 1000)
            }
        })

        (findViewCached(R.id.ivPwdEye) as ImageView).setImageResource(R.drawable.image_eye_close)
        (findViewCached(R.id.ivPwdEye) as ImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Records the state being switched to, because passwordVisible is flipped only at
                // the end.
                addBury(this@LoginActivity, "xzy_num_login_pwType_setShow_click", mapOf("visible" to "${!passwordVisible}"))
                // HideReturnsTransformationMethod shows the password as plain text;
                // PasswordTransformationMethod masks it again.
                if(passwordVisible){
                    passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    (findViewCached(R.id.ivPwdEye) as ImageView).setImageResource(R.drawable.image_eye_close)
                } else {
                    findPasswordView().transformationMethod = HideReturnsTransformationMethod.getInstance()
                    (findViewCached(R.id.ivPwdEye) as ImageView).setImageResource(R.drawable.image_eye_open)
                }
                passwordVisible = !passwordVisible
            }
        })
    }

    /**
     * Besides styling the bars, this scrolls the form when the keyboard changes.
     */
    override fun configImmersionBar(immersionBar: ImmersionBar) {
        super.configImmersionBar(immersionBar)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.keyboardEnable(true)
        immersionBar.setOnKeyboardListener(object : OnKeyboardListener {
            override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
                val nestedScrollview = findViewCached(R.id.nestedScrollView) as NestedScrollView
                // After 100 ms the scroll view moves to half the keyboard height, e.g. 800 px
                // gives y = 400. It returns to 0 when the keyboard hides.
                nestedScrollview.postDelayed({
                    val scrollView = findViewCached(R.id.nestedScrollView) as NestedScrollView
                    scrollView.smoothScrollTo(0, if (isPopup) (keyboardHeight / 2) else 0)
                }, 100)
            }
        })
    }

    /**
     * The password stored with the account is exactly what was sent. Util.loadAccounts later reads
     * these entries back for the dropdown.
     */
    fun saveLoginUser(user: User, pwd: String) {
        val user = user.transform2SUser()
        user.password = pwd
        Util.addAccount(user)
    }

    private fun showLoginTipOnce() {
        val preferences = getSharedPreferences("sp_login", MODE_PRIVATE)
        // The default 1 means the tip shows on the first run. Writing 0 right away hides it on
        // every later run.
        val showLoginTip = preferences.getInt("_show_login_tip", 1)
        if(showLoginTip == 1){
            preferences.edit().putInt("_show_login_tip", 0).apply()
            accountTipView!!.visibility = View.VISIBLE
        } else {
            accountTipView!!.visibility = View.GONE
        }
    }

    /**
     * This check is looser than validateInput. For example, a 2-character account enables the
     * button, but the click still fails with a toast.
     */
    private fun updateLoginButton() {
        if(!codeLoginMode){
            (findViewCached(R.id.btnLogin) as Button).isEnabled = !TextUtils.isEmpty((findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).text.toString().trim()) && !TextUtils.isEmpty(getTrimmedPassword())
        } else {
            (findViewCached(R.id.btnLogin) as Button).isEnabled = !TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getSmsCode())
        }
    }

    private fun findPasswordView(): EditText {
        return findViewById<EditText>(R.id.et_password)
    }

    private fun findAccountView(): ZHAutoCompleteTextView {
        return findViewById<ZHAutoCompleteTextView>(R.id.etAccount)
    }

    private fun findScrollView(): View {
        return findViewById<View>(R.id.nestedScrollView)
    }

    /**
     * Stops at the first failing check and shows only that toast. Password mode needs at least 4
     * characters after trimming the account plus a non-blank password. Code mode needs a valid
     * phone number plus a non-empty code.
     */
    private fun validateInput(): Boolean {
        if(!codeLoginMode){
            if ((findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).text == null) {
                this.showToastRes(R.string.phone_format_error)
                return false
            } else if ((findViewCached(R.id.etAccount) as ZHAutoCompleteTextView).text.toString().trim().length < 4) {
                this.showToastRes(R.string.phone_format_error)
                return false
            } else if (TextUtils.isEmpty(this@LoginActivity.getTrimmedPassword())) {
                this.showToastRes(R.string.password_error)
                return false
            }
        } else {
            if (!Utility.isPhoneNumber(getMobile())) {
                this.showToastRes(R.string.phone_format_error)
                return false
            } else if (TextUtils.isEmpty(getSmsCode())) {
                this.showToastRes(R.string.code_error)
                return false
            }
        }
        return true
    }

    /**
     * @param type 0-密码登录；1-验证码
     */
    private fun switchLoginMode(type: Int) {
        // The mode is persisted first, so the next launch restores it through initData.
        GlobalInfo.getInstance().appData.userMode = type
        codeLoginMode = type == 1
        // Mode 0 bolds the password tab, shows line2 and the account block, and hides the
        // declaration text. The other branch reverses all of these.
        if(type == 0){
            (findViewCached(R.id.tabCaptcha) as Button).setTypeface(null, Typeface.NORMAL)
            (findViewCached(R.id.tabPwd) as Button).setTypeface(null, Typeface.BOLD)
            findViewCached(R.id.line1)!!.visibility = View.INVISIBLE
            findViewCached(R.id.line2)!!.visibility = View.VISIBLE
            (findViewCached(R.id.accountLogin) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.llCodeLogin) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.tvDeclare) as TextView).visibility = View.GONE
        } else {
            (findViewCached(R.id.tabCaptcha) as Button).setTypeface(null, Typeface.BOLD)
            (findViewCached(R.id.tabPwd) as Button).setTypeface(null, Typeface.NORMAL)
            findViewCached(R.id.line1)!!.visibility = View.VISIBLE
            findViewCached(R.id.line2)!!.visibility = View.INVISIBLE
            (findViewCached(R.id.accountLogin) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.llCodeLogin) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.tvDeclare) as TextView).visibility = View.VISIBLE
        }
        // Changing mode changes which fields count, so the button state is recomputed here.
        updateLoginButton()
    }

    /**
     * Picking an account fills its phone and saved password with the cursor at the end, then
     * closes the dropdown.
     */
    private fun setupAccountAdapter(accounts: List<SUser>?) {
        if(accounts == null){
            return
        }
        accountAdapter = AccountAdapter(accounts, object : AccountAdapter.OnAccountChosenListener{
            override fun onAccountChosen(user: SUser) {
                val username = user.phone
                val password = user.password
                findAccountView().setText(username)
                findAccountView().setSelection(username.length)
                findPasswordView().setText(password)
                findPasswordView().setSelection(password?.length ?: 0)

                findAccountView().dismissDropDown()
            }
        })
        findAccountView().setAdapter(accountAdapter)

        // With saved accounts, the form is prefilled from the last entry in the list.
        if(accounts.isEmpty()) {
            return
        }
        val lastUser = accounts[accounts.size - 1]
        val username = lastUser.phone
        findAccountView().setText(username)
        findAccountView().setSelection(username.length)
        val password = lastUser.password
        findPasswordView().setText(password ?: "")
        findPasswordView().setSelection(password?.length ?: 0)
    }

    private fun animateTranslationY(value: Float) {
        // Animates from the stored translationY to the new value with duration 0. The field is
        // then updated, so the next call starts from the current offset.
        Util.createFloatAnimator(findScrollView(), "translationY", translationY, value, 0L, null).start()
        translationY = value
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Every edit in any watched field recomputes the login button state.
     */
    override fun afterTextChanged(p0: Editable?) {
        updateLoginButton()
    }

    fun getMobileInputId(): Int {
        return 0
    }

    fun getCodeInputId(): Int {
        return 0
    }

    /**
     * The last offset applied to the scroll view by animateTranslationY; 0 means the view is at
     * rest.
     */
    private var translationY = 0f

    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a closed screen reachable. If the activity is gone, the message is ignored.
     */
    class AnimHandler(activity: LoginActivity) : Handler() {
        private val activityRef: WeakReference<LoginActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            if (msg.what == 60333) {
                val loginActivity = activityRef.get()
                loginActivity?.updateAccountDropdown()
            }
        }
    }

    /**
     * Looks up each id once and stores the result. A view that returns null is stored as null and
     * looked up again next time. findAccountView, findPasswordView and findScrollView skip this
     * cache.
     */
    fun findViewCached(id: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        var view = viewCache.get(id)
        if (view == null) {
            view = this.findViewById(id)
            viewCache[id] = view
        }
        return view
    }
}
