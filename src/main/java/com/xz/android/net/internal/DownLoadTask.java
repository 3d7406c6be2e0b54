/*
 * Downloads one URL to a file on a background thread with Android's AsyncTask. start checks a
 * FileInfo, stores the listener and executes the task with directory, file name and URL as three
 * string params. doInBackground streams the body to directory/fileName while publishing
 * whole-percent progress, and onPostExecute hands the File, or null on any failure, to the
 * listener on the main thread. Since an AsyncTask runs only once, each download needs a new
 * instance.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask extends AsyncTask<String, Integer, File> {
    /**
     * Set by start before execute and read in onPostExecute on the main thread.
     */
    private DownloadFileTaskFinishListener listener;

    public DownLoadTask() {
    }

    public DownLoadTask(Context context) {
        this();
    }

        /*
         * 启动方法
         */
        public void start(FileInfo fileInfo, DownloadFileTaskFinishListener listener) {
            // fileName and url must be non-empty; directory is not checked. Calling start a second
            // time on one instance throws from execute, because an AsyncTask runs once.
            if (fileInfo == null || !fileInfo.isValid()) {
                throw new IllegalArgumentException("参数 无效");
            }

            this.listener = listener;
            // fileInfo 转换为3个String（目录、文件名、url）
            this.execute(fileInfo.directory, fileInfo.fileName, fileInfo.url);
        }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... params) {
        // The params order is fixed by start: 0 is the directory, 1 the file name, 2 the URL.
        Request request = new Request.Builder().url(params[2]).build();// url
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // A fresh OkHttpClient per download, not the one configured in BaseHttpClient, so
            // those interceptors and proxy settings do not apply here.
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // 获得文件长度
                final long total = response.body().contentLength();


                inputStream = response.body().byteStream();// 再转换为输入流
                // 这里将输入流写入到指定文件中
                //初始化缓存文件存放目录
                final File cache = new File(params[0]);
                // 判断目录是否存在
                if (!cache.exists()) {
                    // 目录不存在，进行创建
                    cache.mkdirs();

                    Log.e("创建缓存目录： ", cache.toString());
                }
                // The path is joined with a literal slash, e.g. directory "cache" and name "a.apk"
                // give "cache/a.apk"; an empty directory gives "/a.apk".
                File localFilePath = new File(params[0] + "/" + params[1]);// 本地文件路径
                byte[] buffer = new byte[2048];
                fos = new FileOutputStream(localFilePath);
                int len = -1;

                // 如果还可继续读
                // 同时记录下当前进度，准备将进度publish出去
                long sum = 0;// 总共读的长度(当前长度)
                int progress = 0;// 读到文件一部分时的进度
                int progressTemp = 0;// 临时变量
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);// 写

                    sum += len;// 将当前读的长度加入到总长度中
                    // Integer percent of bytes read, e.g. 2048 of 10240 bytes gives 20;
                    // publishProgress runs only when this value changes, not once per 2 KB buffer.
                    progress = (int) (sum * 100 / total);// 算百分比

                    if (progressTemp != progress) {
                        progressTemp = progress;
                        this.publishProgress(progress);
                    }
                }
                fos.flush();// 清除缓冲

                // 返回文件
                return localFilePath;
            } else {
                //下载失败了
                response.close();
                // A non-2xx response is closed and yields null, the same result as an exception.
                return null;
            }
        } catch (Exception e) {
            // Any exception during the request, directory creation or writing yields null for the
            // listener.
            return null;
        } finally {
            // Both streams are closed here on every path; errors from close are ignored.
            if (fos != null) {
                try {
                    fos.close();// 关闭输出流
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();// 关闭输入流
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Runs on the main thread; result is null on failure, so listeners must check it.
            if (listener != null) {
                // 通知目前已完成
                listener.onFinished(result);
            }
        }

        public static class FileInfo {
            public String directory;
            public String fileName;
            public String url;

            public FileInfo(String directory, String fileName, String url) {
                this.directory = directory;
                this.fileName = fileName;
                this.url = url;
            }

            public boolean isValid() {
                // directory may be empty; only fileName and url are required.
                return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url);
            }
        }

    public interface DownloadFileTaskFinishListener {
            public void onFinished(File result);
        }
}
