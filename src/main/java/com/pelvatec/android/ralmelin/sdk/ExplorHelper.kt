/*
 * Connects the file explorer library to the app's downloader. When the explorer needs a remote
 * file, a DownLoadTask saves it in the explorer's download directory under BaseFileActivity's
 * cache name for that file. The result then goes back to the explorer's listener.
 */
package com.pelvatec.android.ralmelin.sdk

import com.smart.android.utils.FileUtils
import com.xz.android.net.internal.DownLoadTask
import com.pelvatec.android.ralmelin.AppContext
import map.android.com.lib.ExplorInit
import map.android.com.lib.FileLoader
import map.android.com.lib.ui.BaseFileActivity
import java.io.File

fun AppContext.initExplorer() {
    // Downloaded files go under the "talverio" root; FileLoader fetches remote files on demand.
    ExplorInit.init(this, FileUtils.getRootDir("talverio"), object : FileLoader {

        override fun load(fFile: BaseFileActivity.FFile,
                finishListener: FileLoader.OnFileLoaderFinishListener) {
            // A new DownLoadTask is started for each load request. The FileInfo pairs the
            // explorer's download directory and cache name with the remote URL.
            DownLoadTask().start(DownLoadTask.FileInfo(
                    ExplorInit.getDownloadDir(), BaseFileActivity.getCacheFileName(fFile), fFile.url),
                    object : DownLoadTask.DownloadFileTaskFinishListener {

                        // file may be null, and it is passed on as is, so the explorer's listener
                        // receives the null too.
                        override fun onFinished(file: File?) {
                            finishListener.onFileLoaded(file)
                        }

                    })
        }

    })
}
