package com.fenvino.android.api;

import com.fenvino.android.entity.ReportTypeEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 举报接口
 */
public interface ReportApi {
    //举报
    @POST("fenvino_pass_else_other_addReportInfo/v1.0")
    Observable<MbaseResponse> fenvino_pass_else_other_addReportInfo(@Body Map<String, Object> bean);

    //获取举报类型
    @POST("fenvino_pass_else_other_queryReportType/v1.0")
    Observable<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(@Body Map<String, String> bean);

    //屏蔽动态
    @POST("fenvino_service_pass_dynamic_shield/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_pass_dynamic_shield(@Body Map<String, String> bean);

    //屏蔽列表
    @POST("fenvino_service_pass_dynamic_shieldList/v1.0")
    Observable<MbaseResponse<List<String>>> fenvino_service_pass_dynamic_shieldList(@Body Map<String, String> bean);
}
