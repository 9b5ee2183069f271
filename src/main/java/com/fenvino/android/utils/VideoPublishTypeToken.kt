/*
 * Captures the video publish type for reading its stored JSON.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ConfigEntity

class VideoPublishTypeToken internal constructor() : TypeToken<ConfigEntity.VideoPublish>()
