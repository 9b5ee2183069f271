/*
 * Captures the nested share row type so Gson can parse shareDefault.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ConfigEntity

class DefaultShareConfigsTypeToken internal constructor() : TypeToken<List<List<ConfigEntity.ShareConfig>>>()
