/*
 * Application class that sets up third-party libraries once per process and then turns activity
 * lifecycle and foreground/background changes into log lines, analytics calls and event bus posts.
 * The static block installs the refresh header and footer factories when the class loads, before
 * any instance exists. onCreate then stores the singleton and runs initSdks, which configures
 * crash capture, networking, storage, the incremental-sync database, file preview downloading and
 * the image picker in a fixed order. When the app comes to the foreground, data-check and
 * version-check events are posted on the default EventBus for other subscribers to handle.
 */
package com.cybelio.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.cybelio.android.DiffConfig;
import com.cybelio.android.crash.CrashManager;
import com.cybelio.android.net.HttpDomain;
import com.cybelio.android.net.RemoteDataSource;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.image.GlideHelper;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.view.CropImageView;
import com.smart.android.leaguer.LeaguerHelper;
import com.smart.android.router.SmartRouter;
import com.smart.android.utils.AppFrontBackHelper;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.smart.android.utils.Utils;
import com.smart.android.workbench.AppConst;
import com.smart.android.workbench.WorkBenchInitHelper;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;
import com.talverio.android.frame.AppBuildConfig;
import com.talverio.android.frame.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.DownLoadTask;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.storage.HttpStorage;
import com.pelvatec.dblibrary.DBHelper;
import com.pelvatec.dblibrary.SyncLoader;
import com.pelvatec.dblibrary.customertype.ServiceCode;
import com.pelvatec.dblibrary.eventbus.ServicerEvent;
import com.pelvatec.dblibrary.model.IncrementModle;

import java.io.File;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePalApplication;

/**
 * Registered as its own lifecycle and app-status listener inside initSdks, so the callbacks below
 * only start firing after onCreate has run.
 */
public class AppContext extends LitePalApplication implements Application.ActivityLifecycleCallbacks,
        AppFrontBackHelper.OnAppStatusListener {

    static {
        // 设置默认刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Delegates to DiffConfig so the pull-down header can vary by configuration, while the
            // footer below is always a ClassicsFooter.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return DiffConfig.createRefreshHeader(context);
            }
        });
        // 设置默认加载更多
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Assigned in onCreate before initSdks runs; null until the framework creates the application.
     */
    private static AppContext instance;
    /**
     * 第三方SDK初始化标识
     */
    private static boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks(this.getApplicationContext());

    }

    /**
     * 初始化第三方SDK <p/>
     *
     * @param context
     */
    private void initSdks(Context context) {
        // Because the flag is static, later calls return here, so each SDK is set up at most once
        // while the class stays loaded, even if onCreate runs again.
        if (initialized) {
            return;
        }
        initialized = true;

        CrashManager.init(this); //崩溃日志保存
        // Set right after crash capture and before the network client and Frame are initialised,
        // so any of them that read it see false.
        AppBuildConfig.enabled = false; //是否启用测试环境

        SmartRouter.init(this); //初始化SmartRouter
        XZNetClient.getInstance().configure(new BaseHttpClient.Builder().setLogEnabled(false));
        Utils.init(this, true);

        Frame.getInstance().init(this);
        com.talverio.android.user.Frame.getInstance().init(this); // GlobalInfo 的存储
        com.talverio.android.user.Frame.getInstance().init(this); // GlobalInfo 的存储

        // Uses the same HttpDomain base URL that WorkBenchInitHelper receives further down.
        HttpStorage.DEFAULT.setHost(getApplicationContext(), HttpDomain.getBaseUrl()); //记录本地可用的host

        SophixManager.getInstance().queryAndLoadNewPatch();//热修复
        registerActivityLifecycleCallbacks(this); // 页面生命周期监听
        new AppFrontBackHelper().register(this, this); //前后台切换监听
        GSYVideoManager.instance().setVideoType(this, 2);//视频播放第三方初始化
        GlideHelper.setBasePath(FileUtils.getCacheDir(context));//图片加载设置本地存储位置
        DBHelper.init(getApplicationContext());//增量更新本地数据库初始化
        // The database is picked by the stored talverio_org value as read at this moment. A later
        // change of that value is not seen by this call.
        DBHelper.initDatabase(GlobalInfo.getInstance().getValue("talverio_org"));//增量更新设置标识
        // Fetches the requested increment types over the network and passes the parsed
        // IncrementModle to the listener. If the response is not a success or the body is null,
        // the listener is not called at all, so the caller gets no completion signal for that
        // load.
        DBHelper.setSyncLoader(new SyncLoader() {
            @Override
            public void load(Context context, String incrementTypes, final OnDataLoaderFinishListener onDataLoaderFinishListener) {
                RemoteDataSource.fetchIncrement(context, incrementTypes, new INetCallBack<IncrementModle>() {
                    @Override
                    public void onResponse(ResponseData data, @Nullable IncrementModle result) {
                        if (data.isSuccess() && result != null) {
                            onDataLoaderFinishListener.onDataLoaded(result);
                        }
                    }
                });
            }
        });
        WorkBenchInitHelper.setBaseUrl(HttpDomain.getBaseUrl());
        LeaguerHelper.setEnabled(false); //加盟系统开关
        // Supplies the downloader for online file preview. Each request starts a new DownLoadTask
        // that saves the file's URL into the explorer download directory, under the cache name
        // FileLookTXActivity derives from the entry.
        ExplorInit.init(this, AppConst.wordSetting, new FileLoader() {  //云盘在线预览文件加载
            @Override
            public void load(BaseFileActivity.FFile file, final OnFileLoaderFinishListener listener) {
                DownLoadTask fileTask = new DownLoadTask(getApplicationContext());
                fileTask.start(new DownLoadTask.FileInfo(ExplorInit.getDownloadDir(), FileLookTXActivity.getCacheFileName(file), file.getUrl()), new DownLoadTask.DownloadFileTaskFinishListener() {
                    @Override
                    public void onFinished(File file) {
                        // This File parameter hides the outer FFile, so the listener receives the
                        // downloaded local file, not the requested entry.
                        listener.onFileLoaded(file);
                    }
                });
            }
        });

        // Runs last, after every other SDK has been configured.
        initImagePicker();//图片选取第三方初始化
    }

    /**
     * 图片选取第三方初始化
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The loader ignores the activity, width and height it is given. It maps the path through
        // Utility.getImageUrl and loads it with the app-wide LitePal context.
        imagePicker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
                com.smart.android.image.ImageLoader.display(LitePalApplication.getContext(), Utility.getImageUrl(path), imageView);
            }
        });   //设置图片加载器
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setMultiMode(false);                     //是否多选
        imagePicker.setCrop(true);                         //是否剪切
        imagePicker.setSelectLimit(9);                   //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800 by 800 pixels, and the saved file below is 1000 by 1000, which is
        // 1.25 times the frame on each side.
        imagePicker.setFocusWidth(800);                 //裁剪框宽度。单位像素
        imagePicker.setFocusHeight(800);                        //裁剪框高度。单位像素
        imagePicker.setOutPutX(1000);                    //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                    //保存文件的高度。单位像素

    }

    /**
     * 应用切入前台回调监听
     */
    @Override
    public void onFront() {
        Logger.log("AppFrontBackHelper=====应用切到前台处理");
        // 检查数据更新
        EventBus.getDefault().post(new ServicerEvent(ServiceCode.myCheckData.getCode(), true));
        // 发送检查版本更新
        EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
    }

    /**
     * 应用切入后台回调监听
     */
    @Override
    public void onBack() {
        // Only logs; unlike onFront, nothing is posted when the app moves to the background.
        Logger.log("AppFrontBackHelper=====应用切到后台处理");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log(activity.getClass().getName() + " ->  onCreated()");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log(activity.getClass().getName() + " ->  onStarted()");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log(activity.getClass().getName() + " ->  onResumed()");
        // Paired with the onPause call in onActivityPaused, so each activity that resumes and
        // later pauses produces matching analytics enter and leave calls.
        MobclickAgent.onResume(activity); // 友盟统计（进入页面和离开页面成对调用）
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log(activity.getClass().getName() + " ->  onPaused()");
        MobclickAgent.onPause(activity); // 友盟统计（进入页面和离开页面成对调用）
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log(activity.getClass().getName() + " ->  onStopped()");
    }

    /**
     * Left empty; saved state is neither logged nor changed here.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log(activity.getClass().getName() + " ->  onDestroyed()");
    }
}
