/*
 * Models a channel list: a default id plus channel entries that can travel through a Parcel and
 * appear in a multi-type list. Each entry reports its view type from its type string, using the
 * TEXT and IMG codes of the outer companion. Parceling writes and reads the four string fields in
 * one fixed order.
 */
package com.fenvino.android.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity

class mainPartentity {
    var defaultId: String? = null

    var channelList: List<ChannelListBean>? = null

    class ChannelListBean : MultiItemEntity, Parcelable {
        var channelId: String? = null
        var type: String? = null
        var channelName: String? = null
        var isLogin: String? = null
        /**
         * A null type also gives TEXT (11), since TextUtils.equals("1", null) is false; only
         * exactly "1" gives IMG (22).
         */
        override val itemType: Int get() {
            // type "1" is shown as an image item, anything else as text
            return if (TextUtils.equals("1", type)) IMG else TEXT
        }

        constructor() {}
        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other would swap values between fields.
         */
        constructor(`in`: Parcel) {
            channelId = `in`.readString()
            type = `in`.readString()
            channelName = `in`.readString()
            isLogin = `in`.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(channelId)
            dest.writeString(type)
            dest.writeString(channelName)
            dest.writeString(isLogin)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
         * looks up to rebuild parcelled entries.
         */
        companion object CREATOR : Parcelable.Creator<ChannelListBean> {
            override fun createFromParcel(parcel: Parcel): ChannelListBean {
                return ChannelListBean(parcel)
            }

            override fun newArray(size: Int): Array<ChannelListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val TEXT = 11
        const val IMG = 22
    }
}
