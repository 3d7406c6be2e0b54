/*
 * Defines a serializable phone, name and password holder plus a conversion from User.
 */
package com.ralmelin.android.login.ui.login

import java.io.Serializable
import com.talverio.android.user.bean.User

 class SUser(var phone: String, val name: String, var password: String? = "123456") : Serializable

fun User.transform2SUser(): SUser {
    // Only phone and name are passed, so password takes the constructor default.
    return SUser(getPhone(), getName())
}
