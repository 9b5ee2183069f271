package me.goldze.android.utils

/**
 * The app's run-time globals in one place: who is signed in (userId, token), the push registration,
 * and what this build is (Config). Java reads the fields of AppGlobals and Config as static fields.
 */
object AppEnv {

    /** The signed-in user's id (the visitor id when nobody is signed in); the same value as AppGlobals.userId. */
    val userId: String?
        get() = AppGlobals.userId

    /** The session token sent with every request; the same value as AppGlobals.token. */
    var token: String?
        get() = AppGlobals.token
        set(value) {
            AppGlobals.token = value
        }

    object AppGlobals {
        /** The signed-in user's id, or the visitor id handed out at the first start. */
        @JvmField var userId: String? = ""
        /** Session token; after a change RetrofitClient.setNewToken() passes it on to the requests. */
        @JvmField var token: String? = ""
        @JvmField var otherToken: String? = ""
        @JvmField var accountId: String? = null
        @JvmField var nickName: String? = ""
        @JvmField var headerUrl: String? = ""
        @JvmField var schoolId: String? = ""
        @JvmField var isLogin: Boolean = false
        @JvmField var competitionId: String? = null

        @JvmField var pushToken: String? = ""
        @JvmField var pushPlatform: String? = ""

        @JvmField var appId: String = Config.appId
        @JvmField var appPackage: String = Config.appId
        @JvmField var versionName: String = Config.appVersion
        @JvmField var appVersion: String = Config.appVersion
        @JvmField var app_version: String = Config.appVersion
        @JvmField var versionCode: String = "119"
        @JvmField var releaseDate: String = ""
        /** 1 for the beta project, 2 for this app (from the PROJECT_NAME meta-data). */
        @JvmField var projectType: Int = 0
        @JvmField var systemName: String = "android"
        /** Put before a tribe's name in chat previews and push texts. */
        @JvmField var tribePrefix: String = "[部落]"
    }

    object Config {
        @JvmField var appId: String = "com.fenvino.android.yxszhfw"
        @JvmField var appVersion: String = "1.0.3"
        @JvmField var channel: String = "yxszhfw"
    }
}
