package com.ralmelin.android.login.ui.login

import com.talverio.android.user.bean.User

/**
 * Copies only phone and name; password takes the constructor's default.
 */
fun User.transform2SUser(): SUser {
    return SUser(getPhone(), getName())
}
