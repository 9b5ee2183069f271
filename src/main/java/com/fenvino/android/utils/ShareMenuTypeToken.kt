/*
 * Captures the ShareMenuEntity type for reading stored menu JSON.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ShareMenuEntity

class ShareMenuTypeToken internal constructor() : TypeToken<ShareMenuEntity>()
