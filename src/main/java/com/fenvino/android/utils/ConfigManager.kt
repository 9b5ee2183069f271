/*
 * Applies a ConfigEntity to the app and persists its parts so they can be restored later. config()
 * fans the entity out: video and image ratios and fill modes go into AppConfig fields and SPUtils
 * keys, log upload settings into SPUtils and the fields of g_2, the poster into YC_POSTER, and the
 * publish and share sections into JSON files written with Gson through FileUtils2.
 * initVideoConfig, initImageConfig and getLogConfig copy stored values back, skipping the zero or
 * blank markers written for missing values so the values already in place stay. The get methods
 * read the files back through the TypeToken subclasses, while share rows from the entity live only
 * in memory in shareConfigs.
 */
package com.fenvino.android.utils

import com.dianping.logan.g_2
import com.google.gson.Gson
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.entity.ShareMenuEntity
import com.fenvino.android.entity.SharePersonEntity
import me.goldze.android.utils.FileUtils2
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.StringUtils

object ConfigManager {

    /**
     * Share rows from the last applied entity, held only in memory and replaced wholesale by
     * config() and setConfigShares; null after config() gets a null entity or one whose function
     * is null.
     */
    private var shareConfigs: List<List<ConfigEntity.ShareConfig>>?

    // Default share menu rows as JSON
    private var shareDefault: String

    init {
        // Two rows of three entries, each with name, icon, action, type and a login flag of "0";
        // the first row carries the message, wxMoments and wxChat actions, the second shield,
        // report and delete.
        shareDefault = "[\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"私信给好友\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/27a3766c-4f51-4c6b-9c35-b345dcb9eb0c.png\",\n" +
            "                    \"action\": \"message\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"朋友圈\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/0ac5c9ac-7c64-4b05-a6b8-87cbaf7a774f.png\",\n" +
            "                    \"action\": \"wxMoments\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"微信\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/1ceb2d4d-2e0e-4621-b109-526627d233a4.png\",\n" +
            "                    \"action\": \"wxChat\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ],\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"屏蔽\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/eac105f9-c4c3-4d4e-b8cd-a07000804ac9.png\",\n" +
            "                    \"action\": \"shield\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"举报\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/8e5dc53c-e8a8-4353-914c-c41bd2180612.png\",\n" +
            "                    \"action\": \"report\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"删除\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/055902cc-ce2b-4ce8-98d8-0cffeca0c3ea.png\",\n" +
            "                    \"action\": \"delete\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ]\n" +
            "        ]"
        shareDefault = "[\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"私信给好友\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/27a3766c-4f51-4c6b-9c35-b345dcb9eb0c.png\",\n" +
            "                    \"action\": \"message\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"朋友圈\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/0ac5c9ac-7c64-4b05-a6b8-87cbaf7a774f.png\",\n" +
            "                    \"action\": \"wxMoments\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"微信\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/1ceb2d4d-2e0e-4621-b109-526627d233a4.png\",\n" +
            "                    \"action\": \"wxChat\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ],\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"屏蔽\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/eac105f9-c4c3-4d4e-b8cd-a07000804ac9.png\",\n" +
            "                    \"action\": \"shield\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"举报\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/8e5dc53c-e8a8-4353-914c-c41bd2180612.png\",\n" +
            "                    \"action\": \"report\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"删除\",\n" +
            "                    \"icon\": \"http://img.example/v1/AUTH_ACCOUNT_ID/imagebucket1/1382251062368292864/055902cc-ce2b-4ce8-98d8-0cffeca0c3ea.png\",\n" +
            "                    \"action\": \"delete\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ]\n" +
            "        ]"

        // Starts as an empty list rather than null, so getConfigShares returns an empty list until
        // config() or setConfigShares replaces it.
        shareConfigs = mutableListOf<MutableList<ConfigEntity.ShareConfig>>()
    }

    /**
     * Parses shareDefault into rows of ShareConfig, using DefaultShareConfigsTypeToken so Gson
     * sees the full nested generic type that a plain class literal would lose.
     */
    private fun getShareDefalut(): MutableList<MutableList<ConfigEntity.ShareConfig>?> {
        val gson = Gson()
        val type = DefaultShareConfigsTypeToken().type
        return gson.fromJson(shareDefault, type)
    }

    /**
     * Applies each section of one entity in a fixed order. A null entity is accepted: ratios and
     * fill modes revert to built-in values, log settings are cleared, the poster is blanked,
     * shareConfigs becomes null and the yc share file gets the JSON text null, while both publish
     * files are left as they were.
     */
    fun config(
        entity: ConfigEntity?
    ) {
        // Both this call and configImageDisplay stamp CONFIGDATE, so the stored date is the one
        // from the second call.
        configVideoPlay(entity)
        configImageDisplay(entity)
        configLog(entity?.getmLog())
        // Only the in-memory rows change here; share_file_name is written only through
        // configShare.
        shareConfigs = entity?.function
        configPoster(entity?.poster)
        configYcShare(entity)
        configVideoPublish(entity?.videoPublish)
        configImagePublish(entity?.imagePublish)
    }

    /**
     * Blanks the six stored log keys and resets g_2 to fixed values (a "0", b "1", c "1", d "0", e
     * "1", f "0"); the blank strings are what getLogConfig treats as nothing stored.
     */
    private fun clearLogConfig() {
        SPUtils.getInstance().put("CONFIG_LOG_CRASH_UP_TYPE", "")
        SPUtils.getInstance().put("CONFIG_LOG_CRASH_UP_NET_TYPE", "")

        g_2.a = "0"
        g_2.b = "1"

        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_TYPE", "")
        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_NET_TYPE", "")
        g_2.c = "1"
        g_2.d = "0"

        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_TYPE", "")
        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE", "")
        g_2.e = "1"
        g_2.f = "0"
    }

    /**
     * Routes each entry by logType: "0" to the crash keys and g_2.a/b, "1" to the request keys and
     * g_2.c/d, "2" to the request error keys and g_2.e/f; any other logType is ignored, and for a
     * repeated logType the later entry wins.
     */
    fun configLog(
        list: MutableList<ConfigEntity.MLog>?
    ) {
        // Clearing first makes a log type absent from the list fall back to the defaults instead
        // of keeping an earlier stored value; a null list leaves only the defaults. Example: one
        // entry with logType "1", uploadMethod "x", network "y" ends with c = "x", d = "y", the
        // crash and request error keys blank and a, b, e, f at their defaults.
        clearLogConfig()
        if (list != null) {
            list.forEach {
                when(it.logType){
                    "0" -> {
                        SPUtils.getInstance().put("CONFIG_LOG_CRASH_UP_TYPE", it.uploadMethod)
                        SPUtils.getInstance().put("CONFIG_LOG_CRASH_UP_NET_TYPE", it.network)

                        g_2.a = it.uploadMethod
                        g_2.b = it.network
                    }
                    "1" -> {
                        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_TYPE", it.uploadMethod)
                        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_NET_TYPE", it.network)

                        g_2.c = it.uploadMethod
                        g_2.d = it.network
                    }
                    "2" -> {
                        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_TYPE", it.uploadMethod)
                        SPUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE", it.network)

                        g_2.e = it.uploadMethod
                        g_2.f = it.network
                    }
                }
            }
        }
    }

    /**
     * Copies the six stored log settings back into g_2; a value that is null or empty, as
     * clearLogConfig leaves it, does not touch the field, so whatever g_2 already holds stays.
     */
    fun getLogConfig() {
        val crashUpType = SPUtils.getInstance().getString("CONFIG_LOG_CRASH_UP_TYPE")
        if (!crashUpType.isNullOrEmpty()) {
            g_2.a = crashUpType
        }
        val crashUpNetType = SPUtils.getInstance().getString("CONFIG_LOG_CRASH_UP_NET_TYPE")
        if (!crashUpNetType.isNullOrEmpty()) {
            g_2.b = crashUpNetType
        }
        val requestUpType = SPUtils.getInstance().getString("CONFIG_LOG_REQUEST_UP_TYPE")
        if (!requestUpType.isNullOrEmpty()) {
            g_2.c = requestUpType
        }
        val requestUpNetType = SPUtils.getInstance().getString("CONFIG_LOG_REQUEST_UP_NET_TYPE")
        if (!requestUpNetType.isNullOrEmpty()) {
            g_2.d = requestUpNetType
        }
        val requestErrorUpType = SPUtils.getInstance().getString("CONFIG_LOG_REQUEST_ERROR_UP_TYPE")
        if (!requestErrorUpType.isNullOrEmpty()) {
            g_2.e = requestErrorUpType
        }
        val requestErrorUpNetType = SPUtils.getInstance().getString("CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE")
        if (!requestErrorUpNetType.isNullOrEmpty()) {
            g_2.f = requestErrorUpNetType
        }
    }

    /**
     * Null and empty input both store an empty string, so a reader of YC_POSTER cannot tell them
     * apart.
     */
    private fun configPoster(
        poster: String?
    ) {
        if(poster.isNullOrEmpty()){
            SPUtils.getInstance().put("YC_POSTER", "")
        }else{
            SPUtils.getInstance().put("YC_POSTER", poster)
        }
    }

    /**
     * Saves the video publish section as JSON in PUBLIC_VIDEO_CONFIG under publishcache, read back
     * by getConfigVideoPublish.
     */
    private fun configVideoPublish(
        videoPublish : ConfigEntity.VideoPublish?
    ) {
        // With no section the file is not touched, so getConfigVideoPublish keeps returning the
        // value from an earlier call.
        if (videoPublish != null) {
            val gson = Gson()
            val shareJson = gson.toJson(videoPublish)
            FileUtils2.write(
                FileUtils2.createExternalFile(
                    "PUBLIC_VIDEO_CONFIG", "publishcache"
                ), shareJson ?: ""
            )
        }
    }

    /**
     * Image counterpart of configVideoPublish, writing PUBLIC_IMAGE_CONFIG for
     * getConfigImagePublish; a null section leaves the earlier file in place.
     */
    private fun configImagePublish(
        imagePublish : ConfigEntity.ImagePublish?
    ) {
        if (imagePublish != null) {
            val gson = Gson()
            val shareJson = gson.toJson(imagePublish)
            FileUtils2.write(
                FileUtils2.createExternalFile(
                    "PUBLIC_IMAGE_CONFIG", "publishcache"
                ), shareJson ?: ""
            )
        }
    }

    /**
     * Returns the section saved by configVideoPublish, or null when the file does not exist or is
     * empty; malformed JSON makes Gson throw, and that is not caught here.
     */
    fun getConfigVideoPublish(): ConfigEntity.VideoPublish? {
        val file = FileUtils2.createExternalFile(
            "PUBLIC_VIDEO_CONFIG", "publishcache"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            if(!fData.isNullOrEmpty()){
                val type = VideoPublishTypeToken().type
                return Gson().fromJson(fData, type)
            }
        }
        return null
    }

    /**
     * Image counterpart of getConfigVideoPublish, reading PUBLIC_IMAGE_CONFIG with
     * ImagePublishTypeToken and the same null and exception behaviour.
     */
    fun getConfigImagePublish(): ConfigEntity.ImagePublish? {
        val file = FileUtils2.createExternalFile(
            "PUBLIC_IMAGE_CONFIG", "publishcache"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            if(!fData.isNullOrEmpty()){
                val type = ImagePublishTypeToken().type
                return Gson().fromJson(fData, type)
            }
        }
        return null
    }

    /**
     * Sets video ratios and fill modes in AppConfig and mirrors them into SPUtils for
     * initVideoConfig: home max goes to defaultScale, home min to coverRatio, home fill to
     * topFlagOff, detail max to portraitRatio, detail min to thumbRatio, detail fill to topFlagOn.
     */
    fun configVideoPlay(
        entity: ConfigEntity?
    ) {
        val dateString: String = TimeUtils.dateFormat(System.currentTimeMillis())
        SPUtils.getInstance().put("CONFIGDATE", dateString)

        // A missing section or ratio becomes "0", which the checks below treat as absent; any
        // other text must parse as a float, as toFloat throws NumberFormatException otherwise.
        val HOMEMAXRTATION: String = entity?.getmHomeVideo()?.maxAspectRatio ?: "0"
        val HOMEMINRTATION: String = entity?.getmHomeVideo()?.minAspectRatio ?: "0"

        val DETAILMAXRTATION: String = entity?.getmDetailVideo()?.maxAspectRatio ?: "0"
        val DETAILMINRTATION: String = entity?.getmDetailVideo()?.minAspectRatio ?: "0"

        // Only a positive ratio is used. Example: "1.5" sets defaultScale to 1.5 and stores 1.5,
        // while "0" or "-2" sets the fallback 1.0 but stores 0f, which initVideoConfig skips,
        // leaving defaultScale as it is.
        if (HOMEMAXRTATION.toFloat() > 0) {
            AppConfig.defaultScale = HOMEMAXRTATION.toFloat()
            SPUtils.getInstance().put("CONFIGHOMEMAXRTATION", AppConfig.defaultScale)
        } else {
            AppConfig.defaultScale = 1.0f
            SPUtils.getInstance().put("CONFIGHOMEMAXRTATION", 0f)
        }

        if (HOMEMINRTATION.toFloat() > 0) {
            AppConfig.coverRatio = HOMEMINRTATION.toFloat()
            SPUtils.getInstance().put("CONFIGHOMEMINRTATION", AppConfig.coverRatio)
        } else {
            AppConfig.coverRatio = 0.5625f
            SPUtils.getInstance().put("CONFIGHOMEMINRTATION", 0f)
        }

        // A blank or missing fill method gives "0" in memory and an empty stored string, which
        // initVideoConfig skips like the 0f ratios.
        if (!StringUtils.isTrimEmpty(entity?.getmHomeVideo()?.fillingMethod)) {
            AppConfig.topFlagOff = entity?.getmHomeVideo()?.fillingMethod
            SPUtils.getInstance().put("CONFIGHOMEFILLTYPE", AppConfig.topFlagOff)
        } else {
            AppConfig.topFlagOff = "0"
            SPUtils.getInstance().put("CONFIGHOMEFILLTYPE", "")
        }

        if (DETAILMAXRTATION.toFloat() > 0) {
            AppConfig.portraitRatio = DETAILMAXRTATION.toFloat()
            SPUtils.getInstance().put("CONFIGDETAILMAXRTATION", AppConfig.portraitRatio)
        } else {
            AppConfig.portraitRatio = 1.2384615f
            SPUtils.getInstance().put("CONFIGDETAILMAXRTATION", 0f)
        }

        if (DETAILMINRTATION.toFloat() > 0) {
            AppConfig.thumbRatio = DETAILMINRTATION.toFloat()
            SPUtils.getInstance().put("CONFIGDETAILMINRTATION", AppConfig.thumbRatio)
        } else {
            AppConfig.thumbRatio = 0.5625f
            SPUtils.getInstance().put("CONFIGDETAILMINRTATION", 0f)
        }

        if (!StringUtils.isTrimEmpty(entity?.getmDetailVideo()?.fillingMethod)) {
            AppConfig.topFlagOn = entity?.getmDetailVideo()?.fillingMethod
            SPUtils.getInstance().put("CONFIGDETAILFILLTYPE", AppConfig.topFlagOn)
        } else {
            // The detail fill fallback is "1", unlike the "0" used for the home fill mode and both
            // image fill modes.
            AppConfig.topFlagOn = "1"
            SPUtils.getInstance().put("CONFIGDETAILFILLTYPE", "")
        }
    }

    /**
     * Image counterpart of configVideoPlay with the same positive-ratio and blank-fill rules and
     * the same 0f and empty markers: home max goes to fullScale, home min to feedRatio, home fill
     * to defaultStatus, detail max to tallRatio, detail min to cardRatio, detail fill to
     * defaultRemind, each stored under its CONFIG_HOME_IMAGE or CONFIG_DETAIL_IMAGE key for
     * initImageConfig.
     */
    fun configImageDisplay(
        entity: ConfigEntity?
    ) {
        val dateString: String = TimeUtils.dateFormat(System.currentTimeMillis())
        SPUtils.getInstance().put("CONFIGDATE", dateString)

        val HOMEMAXRTATION: String = entity?.getmHomeImage()?.maxAspectRatio ?: "0"
        val HOMEMINRTATION: String = entity?.getmHomeImage()?.minAspectRatio ?: "0"

        val DETAILMAXRTATION: String = entity?.getmDetailImage()?.maxAspectRatio ?: "0"
        val DETAILMINRTATION: String = entity?.getmDetailImage()?.minAspectRatio ?: "0"

        if (HOMEMAXRTATION.toFloat() > 0) {
            AppConfig.fullScale = HOMEMAXRTATION.toFloat()
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_MAX_RTATION", AppConfig.fullScale)
        } else {
            AppConfig.fullScale = 1.0f
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_MAX_RTATION", 0f)
        }

        if (HOMEMINRTATION.toFloat() > 0) {
            AppConfig.feedRatio = HOMEMINRTATION.toFloat()
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_MIN_RTATION", AppConfig.feedRatio)
        } else {
            AppConfig.feedRatio = 0.5625f
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_MIN_RTATION", 0f)
        }

        if (!StringUtils.isTrimEmpty(entity?.getmHomeImage()?.fillingMethod)) {
            AppConfig.defaultStatus = entity?.getmHomeImage()?.fillingMethod
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_FILL_TYPE", AppConfig.defaultStatus)
        } else {
            AppConfig.defaultStatus = "0"
            SPUtils.getInstance().put("CONFIG_HOME_IMAGE_FILL_TYPE", "")
        }

        if (DETAILMAXRTATION.toFloat() > 0) {
            AppConfig.tallRatio = DETAILMAXRTATION.toFloat()
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MAX_RTATION", AppConfig.tallRatio)
        } else {
            AppConfig.tallRatio = 1.2384615f
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MAX_RTATION", 0f)
        }

        if (DETAILMINRTATION.toFloat() > 0) {
            AppConfig.cardRatio = DETAILMINRTATION.toFloat()
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MIN_RTATION", AppConfig.cardRatio)
        } else {
            AppConfig.cardRatio = 0.5625f
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MIN_RTATION", 0f)
        }

        if (!StringUtils.isTrimEmpty(entity?.getmDetailImage()?.fillingMethod)) {
            AppConfig.defaultRemind = entity?.getmDetailImage()?.fillingMethod
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_FILL_TYPE", AppConfig.defaultRemind)
        } else {
            AppConfig.defaultRemind = "0"
            SPUtils.getInstance().put("CONFIG_DETAIL_IMAGE_FILL_TYPE", "")
        }
    }

    /**
     * Writes the yc share section to share_yc_show_file_name in stockcode on every call; Gson
     * turns a null section into the text null, so an old file is always overwritten.
     */
    fun configYcShare(entity: ConfigEntity?) {
        val entityShare = entity?.ycShare

        val gson = Gson()
        val shareJson = gson.toJson(entityShare)
        FileUtils2.write(
            FileUtils2.createExternalFile(
                "share_yc_show_file_name", "stockcode"
            ), shareJson ?: ""
        )
    }

    /**
     * Persists share rows to share_file_name for getShareConfig(); shareConfigs in memory is not
     * changed.
     */
    fun configShare(entityShare: List<List<ConfigEntity.ShareConfig>>?) {
        val gson = Gson()
        val shareJson = gson.toJson(entityShare)
        FileUtils2.write(
            FileUtils2.createExternalFile(
                "share_file_name", "stockcode"
            ), shareJson ?: ""
        )
    }

    /**
     * Same as the one-argument version under a caller-chosen name, read by
     * getShareConfig(fileName); every writer here uses the stockcode directory, so reusing a name
     * used for a person or menu entity overwrites that file.
     */
    fun configShare(
        entityShare: List<List<ConfigEntity.ShareConfig>>?,
        fileName: String
    ) {
        val gson = Gson()
        val shareJson = gson.toJson(entityShare)
        FileUtils2.write(
            FileUtils2.createExternalFile(
                fileName, "stockcode"
            ), shareJson ?: ""
        )
    }

    /**
     * Writes a SharePersonEntity for getSharePerson; a null entity is stored as the text null,
     * which reads back as null.
     */
    fun configSharePerson(
        share: SharePersonEntity?,
        fileName: String
    ) {
        val gson = Gson()
        val shareJson = gson.toJson(share)
        FileUtils2.write(
            FileUtils2.createExternalFile(
                fileName, "stockcode"
            ), shareJson ?: ""
        )
    }

    /**
     * Writes a ShareMenuEntity under fileName for getShareMenu; the first argument's type picks
     * this overload over the list one.
     */
    fun configShare(
        share: ShareMenuEntity?,
        fileName: String
    ) {
        val gson = Gson()
        val shareJson = gson.toJson(share)
        FileUtils2.write(
            FileUtils2.createExternalFile(
                fileName, "stockcode"
            ), shareJson ?: ""
        )
    }

    /**
     * Reads rows saved by the one-argument configShare without an empty check or logging; Gson
     * gives null for empty content or the text null, and malformed JSON throws out of this method.
     */
    fun getShareConfig(): MutableList<MutableList<ConfigEntity.ShareConfig>>? {
        val file = FileUtils2.createExternalFile(
            "share_file_name", "stockcode"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            val type = ShareConfigsTypeToken().type
            return Gson().fromJson(fData, type)
        }
        return null
    }

    /**
     * Reads a SharePersonEntity saved by configSharePerson; the raw content is logged, and empty
     * content or a parse failure both give null, logged as an error.
     */
    fun getSharePerson(fileName: String): SharePersonEntity? {
        val file = FileUtils2.createExternalFile(
            fileName, "stockcode"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            LogUtils.d("fdata str =$fData")
            if(fData.isNullOrEmpty()){
                return null
            }
            val type = SharePersonTypeToken().type
            var ret : SharePersonEntity? = null
            try {
                // Gson exceptions are swallowed, so corrupt content looks the same to callers as
                // empty content.
                ret = Gson().fromJson(fData, type)
            }catch (e : Exception){}
            if(ret == null){
                LogUtils.e("fdata is null")
            }
            return ret
        }
        return null
    }

    /**
     * Menu counterpart of getSharePerson for files from configShare(ShareMenuEntity, fileName),
     * with the same logging and null result for empty or unparsable content.
     */
    fun getShareMenu(fileName: String): ShareMenuEntity? {
        val file = FileUtils2.createExternalFile(
            fileName, "stockcode"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            LogUtils.d("fdata str =$fData")
            if(fData.isNullOrEmpty()){
                return null
            }
            val type = ShareMenuTypeToken().type
            var ret : ShareMenuEntity? = null
            try {
                ret = Gson().fromJson(fData, type)
            }catch (e : Exception){}
            if(ret == null){
                LogUtils.e("fdata is null")
            }
            return ret
        }
        return null
    }

    /**
     * Returns the in-memory rows, not file contents: an empty list before config() or
     * setConfigShares, null after either sets null.
     */
    fun getConfigShares(): List<List<ConfigEntity.ShareConfig>>? {
        return shareConfigs
    }

    fun setConfigShares(configList: List<List<ConfigEntity.ShareConfig>>?){
        shareConfigs = configList
    }

    /**
     * Returns the raw default JSON text; getShareDefalut is what parses it.
     */
    fun getShare(): String? {
        return shareDefault
    }

    /**
     * Copies stored video values back into AppConfig; ratios that are not positive, including the
     * 0f markers from configVideoPlay, and blank fill modes leave the current AppConfig values in
     * place, so only values that configVideoPlay took from an entity are restored.
     */
    fun initVideoConfig() {
        val HOMEMINRTATION = SPUtils.getInstance().getFloat("CONFIGHOMEMINRTATION")
        if (HOMEMINRTATION > 0) {
            AppConfig.coverRatio = HOMEMINRTATION
        }
        val HOMEMAXRTATION = SPUtils.getInstance().getFloat("CONFIGHOMEMAXRTATION")
        if (HOMEMAXRTATION > 0) {
            AppConfig.defaultScale = HOMEMAXRTATION
        }
        val HOMEFILLType = SPUtils.getInstance().getString("CONFIGHOMEFILLTYPE")
        if (!StringUtils.isTrimEmpty(HOMEFILLType)) {
            AppConfig.topFlagOff = HOMEFILLType
        }

        val DETAILMINRTATION = SPUtils.getInstance().getFloat("CONFIGDETAILMINRTATION")
        if (DETAILMINRTATION > 0) {
            AppConfig.thumbRatio = DETAILMINRTATION
        }

        val DETAILMAXRTATION = SPUtils.getInstance().getFloat("CONFIGDETAILMAXRTATION")
        if (DETAILMAXRTATION > 0) {
            AppConfig.portraitRatio = DETAILMAXRTATION
        }

        val DETAILFILLType = SPUtils.getInstance().getString("CONFIGDETAILFILLTYPE")
        if (!StringUtils.isTrimEmpty(DETAILFILLType)) {
            AppConfig.topFlagOn = DETAILFILLType
        }
    }

    /**
     * Image counterpart of initVideoConfig, restoring feedRatio, fullScale, defaultStatus,
     * cardRatio, tallRatio and defaultRemind from the keys written by configImageDisplay under the
     * same positive and non-blank rules.
     */
    fun initImageConfig() {
        val HOMEMINRTATION = SPUtils.getInstance().getFloat("CONFIG_HOME_IMAGE_MIN_RTATION")
        if (HOMEMINRTATION > 0) {
            AppConfig.feedRatio = HOMEMINRTATION
        }
        val HOMEMAXRTATION = SPUtils.getInstance().getFloat("CONFIG_HOME_IMAGE_MAX_RTATION")
        if (HOMEMAXRTATION > 0) {
            AppConfig.fullScale = HOMEMAXRTATION
        }
        val HOMEFILLType = SPUtils.getInstance().getString("CONFIG_HOME_IMAGE_FILL_TYPE")
        if (!StringUtils.isTrimEmpty(HOMEFILLType)) {
            AppConfig.defaultStatus = HOMEFILLType
        }

        val DETAILMINRTATION = SPUtils.getInstance().getFloat("CONFIG_DETAIL_IMAGE_MIN_RTATION")
        if (DETAILMINRTATION > 0) {
            AppConfig.cardRatio = DETAILMINRTATION
        }

        val DETAILMAXRTATION = SPUtils.getInstance().getFloat("CONFIG_DETAIL_IMAGE_MAX_RTATION")
        if (DETAILMAXRTATION > 0) {
            AppConfig.tallRatio = DETAILMAXRTATION
        }

        val DETAILFILLType = SPUtils.getInstance().getString("CONFIG_DETAIL_IMAGE_FILL_TYPE")
        if (!StringUtils.isTrimEmpty(DETAILFILLType)) {
            AppConfig.defaultRemind = DETAILFILLType
        }
    }

    /**
     * Reads rows saved by configShare(list, fileName), logging the raw content and returning null
     * for empty content; malformed JSON still throws, as nothing catches it here.
     */
    fun getShareConfig(fileName: String): MutableList<MutableList<ConfigEntity.ShareConfig>>? {
        val file = FileUtils2.createExternalFile(
            fileName, "stockcode"
        )
        if (file.exists()) {
            val fData = FileUtils2.readFile(file)
            LogUtils.d("fdata str =$fData")
            if(fData.isNullOrEmpty()){
                return null
            }
            val type = ShareConfigsFileTypeToken().type
            val ret = Gson().fromJson<MutableList<MutableList<ConfigEntity.ShareConfig>>?>(fData, type)
            // A null or empty list is logged but returned as it is, so callers must handle both.
            if(ret == null || ret.isEmpty()){
                LogUtils.e("fdata is null")
            }
            return ret
        }
        return null
    }
}
