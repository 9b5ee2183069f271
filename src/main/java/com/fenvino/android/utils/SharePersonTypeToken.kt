/*
 * Captures the SharePersonEntity type for reading stored person JSON.
 */
package com.fenvino.android.utils

import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.SharePersonEntity

class SharePersonTypeToken internal constructor() : TypeToken<SharePersonEntity>()
