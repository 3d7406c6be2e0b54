/*
 * Resolves host strings for the current environment from the asset file hosts.json, read through
 * the context held by HostSdk. getHost goes through getHostMap, which caches
 * toHostMap(getCurrentEnv()) on first use. getEnvs, getHosts and toHostMap reparse the asset on
 * every call. getCurrentEnv chooses between the environment given to HostSdk.init and one stored
 * by saveEnv in the "__hosts__" preferences. A stored choice is honoured only while the package's
 * lastUpdateTime has not moved past the time saved with it. A context must be available before any
 * asset read, or readAssetFile throws.
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object HostManager {
    private var prefs: SharedPreferences? = null
    private val gson = Gson()
    /**
     * Stays empty until the first getHostMap call. saveEnv does not reset it, so a newly saved
     * environment is not picked up by this cache within the same process. An environment without
     * hosts leaves it empty, and it is rebuilt on each call.
     */
    private var hostMap: Map<String?, String?> = HashMap()

    /**
     * 0 when no context is available yet.
     */
    private val appLastUpdateTime: Long
        get() =
            if (HostSdk.getContext() == null) {
                0L
            } else {
                HostSdk.getContext()!!.packageManager.getPackageInfo(HostSdk.getContext()!!.applicationInfo.packageName, 0).lastUpdateTime
            }

    /**
     * Created on first access once a context exists; while there is no context it stays null and
     * is retried on the next access.
     */
    private val _prefs: SharedPreferences?
        get() {
            if (prefs == null) {
                val context = HostSdk.getContext()
                prefs = context?.getSharedPreferences("__hosts__", Context.MODE_PRIVATE)
            }
            return prefs
        }

    fun getHost(hostKey: String) =
            getHostMap()[hostKey] ?: throw HostNotFoundException(hostKey, gson.toJson(hostMap))

    /**
     * Worked example: if init received "RELEASE", that value is returned at once and any saved
     * choice is ignored. Otherwise, a choice saved with time 1000 is used while lastUpdateTime is
     * still 1000; after an app update moves it to 2000, the init environment is used again.
     * Without preferences (no context) the result is "RELEASE".
     */
    fun getCurrentEnv(): String {
        val lastUpdateTime = appLastUpdateTime
        var env = "RELEASE"

        _prefs?.let {
            val installTime = it.getLong("__last_install_time__", 0)
            val initEnv = HostSdk.getEnv()
            if (TextUtils.equals(initEnv, "RELEASE")) {
                return initEnv
            }
            // 安装后已手动切换过环境时使用保存的环境
            env = if (installTime != 0L && lastUpdateTime <= installTime) {
                it.getString("__env__", "RELEASE") ?: "RELEASE"
            } else {
                initEnv
            }
        }
        return env
    }

    fun getEnvs(): List<Env> {
        val json = readAssetFile("hosts.json")
        // Gson fills Env's lateinit fields through reflection; every call reads and parses the
        // asset again.
        return gson.fromJson<Any>(json, object : TypeToken<List<Env>>() {}.type) as List<Env>
    }

    fun getHostMap(): Map<String?, String?> {
        if (hostMap.isEmpty()) {
            hostMap = toHostMap(getCurrentEnv())
        }
        return hostMap
    }

    /**
     * Returns the host list of the first environment whose name matches. Otherwise it throws, with
     * every parsed environment as JSON in the message.
     */
    fun getHosts(env: String): List<Host> {
        val envs = getEnvs()
        envs.forEach {
            if (TextUtils.equals(it.env, env)) {
                return it.hosts
            }
        }
        throw EnvNotFoundException(env, gson.toJson(envs))
    }

    /**
     * Reaches the Application through the hidden ActivityThread class by reflection; any failure
     * is printed and yields null.
     */
    @SuppressLint("PrivateApi")
    fun getApplication(): Application? {
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method = activityThreadClass.getMethod("currentActivityThread")
            val currentActivityThread = method.invoke(null) //获取当前activityThread 对象
            val application = activityThreadClass.getMethod("getApplication")
            return application.invoke(currentActivityThread) as Application
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Stores the current lastUpdateTime next to the choice, so getCurrentEnv keeps using it until
     * the app is updated. commit writes synchronously.
     */
    @SuppressLint("ApplySharedPref")
    internal fun saveEnv(env: String) {
        _prefs?.edit()
                ?.putLong("__last_install_time__", appLastUpdateTime)
                ?.putString("__env__", env)
                ?.commit()
    }

    private fun readAssetFile(fileName: String): String? {
        if (HostSdk.getContext() == null) {
            throw NullPointerException("未初始化HostSdk!!!")
        }
        try {
            // The asset is decoded as UTF-8.
            val inputReader = InputStreamReader(HostSdk.getContext()!!.assets.open(fileName), "UTF-8")
            val bufReader = BufferedReader(inputReader)
            val builder = StringBuilder()
            while (true) {
                val line: String = try {
                    bufReader.readLine() ?: break
                } catch (e: IllegalStateException) {
                    break
                }
                // Lines are joined without separators, which still parses as JSON as long as no
                // string value spans several lines.
                builder.append(line)
            }
            bufReader.close()
            return builder.toString()
        } catch (e: IOException) {
            // A missing asset logs where to put it and throws.
            Log.d("HostManager", "请将host配置文件放置于asset文件夹中，并命名为：$fileName")
            throw IllegalStateException("请将host配置文件放置于asset文件夹中，并命名为：$fileName", e)
        }
        return null
    }

    /**
     * The first matching environment wins, and its hosts are flattened through Env.transform. When
     * nothing matches, it throws with all environments as JSON.
     */
    fun toHostMap(env: String): Map<String?, String?> =
            getEnvs().let {
                it.forEach {
                    if (TextUtils.equals(it.env, env)) {
                        return it.transform()
                    }
                }
                throw EnvNotFoundException(env, gson.toJson(it))
            }
}
