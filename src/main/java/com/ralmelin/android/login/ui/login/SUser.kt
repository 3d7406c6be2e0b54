package com.ralmelin.android.login.ui.login

import java.io.Serializable

 /**
  * Serializable, so an instance can be put into an Intent extra or Bundle.
  */
 class SUser(var phone: String, val name: String, var password: String? = "123456") : Serializable
