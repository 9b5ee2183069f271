/*
 * Declares two Retrofit calls to the banner endpoint: a GET with catalog fixed in the query
 * string, and a form-encoded POST that sends catalog as a field.
 */
package com.fenvino.android.api

import com.fenvino.android.entity.DemoEntity
import io.reactivex.Observable
import me.goldze.android.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

public interface DemoApi {
    //例子
    @GET("action/apiv2/banner?catalog=1")
    public fun demoGet(): Observable<BaseResponse<DemoEntity>>

    @POST("action/apiv2/banner")
    @FormUrlEncoded
    public fun demoPost(@Field("catalog") catalog: String): Observable<BaseResponse<DemoEntity>>
}
