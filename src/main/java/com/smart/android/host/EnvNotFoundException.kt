/*
 * Runtime error naming a missing environment, with detail text on the next line.
 */
package com.smart.android.host

class EnvNotFoundException(env: String, msg: String) : RuntimeException("此环境不存在: $env\n$msg")
