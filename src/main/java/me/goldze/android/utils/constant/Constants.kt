package me.goldze.android.utils.constant

import me.goldze.android.utils.AppEnv

/** Shared constants; userId is the signed-in user's id as kept in AppEnv.AppGlobals. */
object Constants {
    val userId: String?
        get() = AppEnv.AppGlobals.userId
}
