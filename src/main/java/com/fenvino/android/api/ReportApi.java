package com.fenvino.android.api;

import com.fenvino.android.entity.ReportTypeEntity;

import io.reactivex.z;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;

import retrofit2.w.a;
import retrofit2.w.m;

/**
 * 举报接口
 */
public interface ReportApi {
    //举报
    @m("fenvino_pass_else_other_addReportInfo/v1.0")
    z<MbaseResponse> fenvino_pass_else_other_addReportInfo(@a Map<String, Object> bean);

    //获取举报类型
    @m("fenvino_pass_else_other_queryReportType/v1.0")
    z<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(@a Map<String, String> bean);

    //屏蔽动态
    @m("fenvino_service_pass_dynamic_shield/v1.0")
    z<MbaseResponse<Object>> fenvino_service_pass_dynamic_shield(@a Map<String, String> bean);
}
