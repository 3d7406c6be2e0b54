package com.smart.android.host

class HostNotFoundException(host: String, msg: String) : RuntimeException("此Host不存在: $host\n$msg")
