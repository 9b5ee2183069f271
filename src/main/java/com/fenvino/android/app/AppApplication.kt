/*
 * Sets up process-wide state when the app starts. It copies the saved token, school id and user id
 * into AppEnv.AppGlobals, then configures crash handling, Logan logging, swipe-back, network
 * monitoring, push, uploads and foreground tracking, and starts PlayService. Slower work runs on a
 * separate thread so onCreate does not wait for it: screen size, the media configs, video and
 * emoji loading, and the daily video-log upload check. The companion exposes the instance for
 * static access after onCreate, and ProxyProvider lazily builds one shared video cache proxy.
 */
package com.fenvino.android.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.core.app.JobIntentService
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.danikula.videocache.HttpProxyCacheServer
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.fenvino.android.im.ImDataManager
import com.fenvino.android.music.MusicPlayer
import com.fenvino.android.music.MusicPlayerManager
import com.fenvino.android.music.PlayService
import com.fenvino.android.push.PushManager
import com.fenvino.android.service.UpLogFileIntentService
import com.fenvino.android.ui.LoadingActivity
import com.fenvino.android.ui.im.emoji.EmojiCache
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.ConfigManager
import com.fenvino.android.video.FabuVideoRepository
import com.fenvino.android.yxszhfw.R
import com.sitech.oncon.api.util.Log
import me.goldze.android.base.BaseApplication
import me.goldze.android.crash.CaocConfig
import me.goldze.android.http.upload.UploadServiceConfig
import me.goldze.android.utils.AppEnv
import me.goldze.android.utils.FileUtils
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.NetWorkStateManager
import me.goldze.android.utils.SPUtils
import ren.yale.android.cachewebviewlib.CacheType
import ren.yale.android.cachewebviewlib.ResourceInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig

class AppApplication  : BaseApplication() {
    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws because it is lateinit.
         */
        lateinit var instance: AppApplication
        val myApp: Application get() = instance
    }

    override var mHandler: Handler? = null

    fun getHandler(): Handler? {
        return mHandler
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        // Binds to the looper of the thread running onCreate, which is the main thread for an
        // Application; the !! fails if that thread has no looper.
        mHandler = Handler(Looper.myLooper()!!)
        AppEnv.AppGlobals.token = SPUtils.getInstance().getString("token")
        AppEnv.AppGlobals.schoolId = SPUtils.getInstance().getString("COLLEGE_ID")
        setLogLever()

        initCrash()

        initLogan()
        BGASwipeBackHelper.init(this, null)

        NetWorkStateManager.getInstance().init(this)
        AppEnv.AppGlobals.versionCode = 119.toString()
        AppEnv.AppGlobals.releaseDate = "2021-05-08"

        AppEnv.AppGlobals.versionName = "1.0.3"
        AppEnv.AppGlobals.appPackage = "com.fenvino.android.yxszhfw"

        val userId = SPUtils.getInstance().getString("userId")
        AppEnv.AppGlobals.userId = userId
        // The second check also rejects a userId made only of whitespace, so isLogin needs a
        // non-blank id.
        AppEnv.AppGlobals.isLogin = (!userId.isNullOrEmpty()
                && !AppEnv.AppGlobals.userId.isNullOrBlank())
        ImDataManager.getInstance()

        Thread(Runnable {
            // Upload the video log file once it is older than a day
            val log = SPUtils.getInstance().getLong("VIDEOLOGFILETIME")
            // A stored -1 starts the clock by saving the current time. Otherwise the elapsed time
            // is compared with one day, 86,400,000 ms. For example, a timestamp saved 25 hours ago
            // gives 90,000,000 ms, which enqueues UpLogFileIntentService under job id 1 with the
            // saved timestamp in the "file" extra.
            if (log == -1L) {
                SPUtils.getInstance().put("VIDEOLOGFILETIME", System.currentTimeMillis())
            } else {
                if (log != -1L) {
                    val curLog = System.currentTimeMillis() - log
                    if (curLog > 24 * 60 * 60 * 1000){
                        val intent = Intent()
                        intent.putExtra("file", log)
                        JobIntentService.enqueueWork(this@AppApplication,UpLogFileIntentService::class.java, 1,intent)
                    }
                }
            }

            // Screen size is stored in AppConfig before the ConfigManager calls that follow on
            // this thread, so those calls run after it is set.
            val dm: DisplayMetrics = resources.displayMetrics
            AppConfig.screenWidth = dm.widthPixels
            AppConfig.screenHeight = dm.heightPixels
            ConfigManager.initVideoConfig()
            ConfigManager.initImageConfig()
            ConfigManager.getLogConfig()

            FabuVideoRepository.addAtApplication()
            EmojiCache.getAllEmojiFromDb()
        }).start()

        initPush()

        UploadServiceConfig.initialize(this, "upload", false)
        resigeterLifeCircle()

        val intent = Intent(this, PlayService::class.java)
        // If startService throws, the music player and its manager are initialised directly in
        // this process instead.
        try {
            //启动服务
            startService(intent)
            android.util.Log.e("info", "startService=========")
        }catch (e:Exception){
            MusicPlayer.get().init(this)
            MusicPlayerManager.get().init(this)
        }
        projectInfo()
    }

    private fun projectInfo() {
        try {
            // GET_META_DATA is needed for metaData to be filled. PROJECT_NAME "qiyin_beta" sets
            // projectType 1 and "yxszhfw" sets 2; any other value leaves it unchanged. A missing
            // bundle or lookup failure is caught silently.
            var info: ApplicationInfo = packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            var name = info.metaData.getString("PROJECT_NAME")
            when (name) {
                "qiyin_beta" -> {
                    AppEnv.AppGlobals.projectType = 1
                }
                "yxszhfw" -> {
                    AppEnv.AppGlobals.projectType = 2
                }
            }

            LogUtils.d("projectInfo $name")
        } catch (e: java.lang.Exception) {
        }
    }

    private fun resigeterLifeCircle() {
        // Attaches ForegroundListener so that ForegroundTracker's background transitions reach it.
        val tracker = ForegroundTracker.get(this)
        tracker.addListener(ForegroundListener())
    }

    private fun unResigeterLifeCircle() {
        val tracker = ForegroundTracker.get(this)
        tracker.removeAllListener()
    }

    private fun setLogLever() {
        LogUtils.logLevel = 7
        Log.LOG_LEVEL = 8
    }

    /**
     * 初始化h5
     */
    private fun initWebCache() {
        val builder: WebViewCacheInterceptor.Builder = WebViewCacheInterceptor.Builder(this)
        builder.setCachePath(FileUtils.getDiskCacheDir("webview"))
        builder.setDynamicCachePath(FileUtils.getDiskCacheDir("dynamic_webview_cache"))
        builder.setCacheType(CacheType.FORCE)
        builder.setResourceInterceptor(WebResourceInterceptor())

        val config = CacheExtensionConfig()
        config.addExtension("json")
            .addExtension("png")
            .removeExtension("swf")
        builder.setCacheExtensionConfig(config)

        WebViewCacheInterceptorInst.getInstance().init(builder)
    }

    internal class WebResourceInterceptor : ResourceInterceptor {
        override fun interceptor(url: String?): Boolean {
            return true
        }
    }

    object ProxyProvider {
        /**
         * Returns the HttpProxyCacheServer stored on the application, creating and saving it on
         * the first call. The cast requires that the context's application object is an
         * AppApplication.
         */
        fun getProxy(context: Context): HttpProxyCacheServer {
            val application = context.applicationContext as AppApplication
            var proxy = application.proxyCache
            if (proxy == null) {
                proxy = application.newProxy()
                application.proxyCache = proxy
            }
            return proxy
        }
    }

    private var proxyCache: HttpProxyCacheServer? = null

    private fun newProxy(): HttpProxyCacheServer {
        // Caps the cache at 1024*1024*1024 = 1,073,741,824 bytes, kept in the external
        // "video_cache" directory.
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize((1024 * 1024 * 1024).toLong()) // 1 Gb for cache
            .cacheDirectory(FileUtils.getDiskExternalDir("video_cache"))       // 缓存路径
            .build();
    }

    private fun initPush() {
        PushManager(this).registerPush()
    }

    private fun initCrash() {
        // A crash shows an error screen without details and with a restart button that opens
        // LoadingActivity; activity tracking is on and the minimum gap between crashes is 2000 ms.
        CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showErrorDetails(false)
                .showRestartButton(true)
                .showErrorActivity(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.ic_launcher)
                .restartActivity(LoadingActivity::class.java)
                .apply()
    }

    private fun initLogan() {
        // Cache files go in internal storage and log files in the external "logan_v1" directory;
        // the key and IV are passed as 16-byte arrays.
        val config = LoganConfig.Builder()
            .setCachePath(applicationContext.filesDir.absolutePath)
            .setPath(FileUtils.getDiskExternalDir("logan_v1").absolutePath)
            .setEncryptKey16("0123456789012345".toByteArray())
            .setEncryptIV16("0123456789012345".toByteArray())
            .build()
        Logan.init(config)
        Logan.setDebug(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }


}
