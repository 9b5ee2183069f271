/*
 * Captures the share row type for reading caller-named share files.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ConfigEntity

class ShareConfigsFileTypeToken internal constructor() : TypeToken<List<List<ConfigEntity.ShareConfig>>>()
