/*
 * Declares five Retrofit POST endpoints for the search paths. Each sends a string map as the
 * request body and returns an Observable of MbaseResponse around its typed data, which callers
 * read after subscribing.
 */
package com.fenvino.android.api

import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.entity.SearchTabEntity
import com.fenvino.android.entity.searchLableData
import io.reactivex.Observable
import me.goldze.android.http.MbaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * appGlobal is the only path here at v2.0. deleteSearchHistory declares Any as its data type, so
 * only the wrapper's own fields, such as status, are typed for that call.
 */
public interface SearchApi {

    /**
     * 高级搜索
     */
    @POST("fenvino_service_search_appGlobal/v2.0")
    public fun fenvino_service_search_appGlobal(@Body baseData: Map<String, String>): Observable<MbaseResponse<SearchEntity>>

    /**
     * 标签
     */
    @POST("fenvino_service_label_labelDynamicList/v1.0")
    public fun fenvino_service_label_labelDynamicList(@Body baseData: Map<String, String>): Observable<MbaseResponse<searchLableData>>


    /**
     * 高级搜索Tab栏
     */
    @POST("fenvino_search_typeList/v1.0")
    public fun fenvino_search_typeList(@Body baseData: Map<String, String>): Observable<MbaseResponse<List<SearchTabEntity>>>

    /**
     * 搜索历史
     */
    @POST("fenvino_pass_search_getTopNSearchHistory/v1.0")
    public fun fenvino_pass_search_getTopNSearchHistory(@Body baseData: Map<String, String>): Observable<MbaseResponse<List<SearchHistoryEntity>>>

    /**
     * 删除搜索历史
     */
    @POST("fenvino_pass_search_deleteSearchHistory/v1.0")
    public fun fenvino_pass_search_deleteSearchHistory(@Body baseData: Map<String, String>): Observable<MbaseResponse<Any>>


}
