/*
 * Captures the share row type for reading share_file_name back.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ConfigEntity

class ShareConfigsTypeToken internal constructor() : TypeToken<List<List<ConfigEntity.ShareConfig>>>()
