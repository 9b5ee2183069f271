/*
 * Holds one post's file path, picture name, text, channel id and label ids, all nullable.
 */
package com.fenvino.android.entity

data class fabuentity (
    var selectpath: String?,
    var picname: String?,
    var content:String?,
    var selchannelid:String?,
    var labIDList:List<String>?

)
