/*
 * Declares seven Retrofit POST endpoints under the fenvino_pass_school and fenvino_service_school
 * paths. Each method sends its map as the request body to a versioned path and returns an
 * Observable of MbaseResponse wrapping the typed result. Callers build the map, subscribe with
 * their own schedulers and observer, then read the data from the wrapper.
 */
package com.fenvino.android.api

import com.fenvino.android.entity.ClassMemberEntity
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.entity.SchoolYearEntity
import io.reactivex.Observable
import me.goldze.android.http.MbaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * selectOrgList and the v1.0 setEduInfo accept maps with nullable values, while the other methods
 * require non-null strings. setEduInfo2 targets the v2.0 path of the same service and needs
 * non-null values. queryEdu and both setEduInfo calls declare Any as their data type.
 */
public interface SchoolApi {

    /**
     * 学校选择
     */
    @POST("fenvino_pass_school_selectList/v1.0")
    public fun fenvino_pass_school_selectList(@Body baseData: Map<String, String>): Observable<MbaseResponse<ArrayList<SchoolEntity>>>

    /**
     * 学校选择
     */
    @POST("fenvino_pass_school_selectOrgList/v1.0")
    public fun fenvino_pass_school_selectOrgList(@Body baseData: Map<String, String?>): Observable<MbaseResponse<ArrayList<SchoolEntity>>>

    /**
     * 学历查询
     */
    @POST("fenvino_pass_school_queryEdu/v1.0")
    public fun fenvino_pass_school_queryEdu(@Body baseData: Map<String, String>): Observable<MbaseResponse<Any>>

    /**
     * 年份查询
     */
    @POST("fenvino_pass_school_queryYear/v1.0")
    public fun fenvino_pass_school_queryYear(@Body baseData: Map<String, String>): Observable<MbaseResponse<ArrayList<SchoolYearEntity>>>

    /**
     * 学校设置
     */
    @POST("fenvino_pass_school_setEduInfo/v1.0")
    public fun fenvino_pass_school_setEduInfo(@Body baseData: Map<String, String?>): Observable<MbaseResponse<Any>>

    /**
     * 学校设置
     */
    @POST("fenvino_pass_school_setEduInfo/v2.0")
    public fun fenvino_pass_school_setEduInfo2(@Body baseData: Map<String, String>): Observable<MbaseResponse<Any>>


    /**
     * 班级成员查询
     */
    @POST("fenvino_service_school_queryByClassId/v1.0")
    public fun fenvino_service_school_queryByClassId(@Body baseData: Map<String, String>): Observable<MbaseResponse<ClassMemberEntity>>


}
