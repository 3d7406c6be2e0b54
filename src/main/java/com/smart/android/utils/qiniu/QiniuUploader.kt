package com.smart.android.utils.qiniu

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.smart.android.host.HostSdk
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.Okio
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Uploads a file with an upload token: a multipart POST (fields "file", "token" and, when given,
 * "key") to the apps' server at `HostSdk.baseHost + "/upload"`, which answers {"key":..., "url":...}.
 * The completion handler gets the stored key on the main thread, or null when the upload failed;
 * the progress handler gets 0.0 to 1.0. cancel() stops the running uploads without calling their
 * handlers.
 */
object QiniuUploader {

    /** The object itself, under the names its Java and Kotlin callers use. */
    @JvmField
    val instance = this

    val INSTANCE: QiniuUploader
        get() = this

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val calls = CopyOnWriteArrayList<Call>()

    fun upload(file: File, token: String?, completionHandler: UpCompletionHandler?) {
        upload(file, null, token, completionHandler, null)
    }

    fun upload(file: File, key: String?, token: String?, completionHandler: UpCompletionHandler?) {
        upload(file, key, token, completionHandler, null)
    }

    fun upload(file: File, token: String?, completionHandler: UpCompletionHandler?,
               progressHandler: UploadProgressHandler?) {
        upload(file, null, token, completionHandler, progressHandler)
    }

    fun upload(file: File, key: String?, token: String?, completionHandler: UpCompletionHandler?,
               progressHandler: UploadProgressHandler?) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        body.addFormDataPart("token", token ?: "")
        if (key != null) {
            body.addFormDataPart("key", key)
        }
        body.addFormDataPart("file", file.name, ProgressBody(file, progressHandler))
        val request = Request.Builder()
                .url(HostSdk.baseHost + "/upload")
                .post(body.build())
                .build()
        val call = client.newCall(request)
        calls.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call, null, completionHandler)
            }

            override fun onResponse(call: Call, response: Response) {
                var storedKey: String? = null
                response.use {
                    if (it.isSuccessful) {
                        try {
                            val json = JsonParser().parse(it.body()!!.string()).asJsonObject
                            if (json.has("key") && !json.get("key").isJsonNull) {
                                storedKey = json.get("key").asString
                            }
                        } catch (e: RuntimeException) {
                            storedKey = null
                        } catch (e: IOException) {
                            storedKey = null
                        }
                    }
                }
                finish(call, storedKey, completionHandler)
            }
        })
    }

    private fun finish(call: Call, key: String?, completionHandler: UpCompletionHandler?) {
        calls.remove(call)
        if (call.isCanceled) {
            return
        }
        mainHandler.post { completionHandler?.onComplete(key) }
    }

    fun cancel() {
        for (call in calls) {
            call.cancel()
        }
        calls.clear()
    }

    /** The file as the request body, telling the progress handler how much is sent. */
    private class ProgressBody(private val file: File,
                               private val progressHandler: UploadProgressHandler?) : RequestBody() {
        override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            Okio.source(file).use { source ->
                var sent = 0L
                val buffer = okio.Buffer()
                while (true) {
                    val read = source.read(buffer, 8192)
                    if (read == -1L) break
                    sink.write(buffer, read)
                    sent += read
                    if (progressHandler != null && total > 0) {
                        val percent = sent.toDouble() / total
                        mainHandler.post { progressHandler.onProgress(percent) }
                    }
                }
            }
        }
    }

    fun interface UpCompletionHandler {
        /** @param key the key the file is stored under, or null when the upload failed */
        fun onComplete(key: String?)
    }

    fun interface UploadProgressHandler {
        /** @param percent 0.0 to 1.0 */
        fun onProgress(percent: Double)
    }
}
