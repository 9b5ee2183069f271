/*
 * Fetches an activity configuration and shows its image in a photo view. Once the view exists, the
 * fragment binds its views, then requests the configuration on an IO thread and handles the result
 * on the main thread. The response goes through the token manager, whose onRequest callback
 * re-runs the request and whose onSuccess callback loads the image. The state layout is hidden on
 * completion or set to a network error on failure, and the stored subscription is disposed with
 * the view.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.api.ActiveConfigService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ActiveConfigEntity;
import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class ActiveFragment extends Fragment {

    private MylPhotoView photoView;
    private MylStateLayout stateLayout;
    private Disposable disposable;

    /**
     * Built once per fragment instance and reused by every call to getData, including calls made
     * again from the token callback.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(),"fenvino_pass_config_app_activity");;//默认请求参数


    private void getData(){//获取活动配置
            RetrofitClient
                    .getInstance()
                    .create(ActiveConfigService.class)
                    .fenvino_pass_config_app_activity(requestParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MylObserver<ActiveConfigEntity, MRequest>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            // Holds only the latest subscription, so onDestroyView cancels the
                            // request most recently started.
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull MbaseResponse<ActiveConfigEntity> response) {
                            super.onNext(response);

                            TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                                @Override
                                public void onRequest() {
                                    // Starts a fresh request with the same parameters, and its
                                    // subscription replaces the stored disposable.
                                    getData();
                                }

                                @Override
                                public void onSuccess() {
                                    // A null data field leaves the image unchanged, while the
                                    // state layout is still hidden when the stream completes.
                                    if (response.getData() != null) loadImage(response.getData());
                                }
                            });
                        }
                        @Override
                        public MRequest onType() {
                            return new MRequest( "fenvino_pass_config_app_activity");
                        }
                    });

        }

    private void initData() {
        getData();
    }

    private void initView(@NonNull View view) {

        stateLayout = view.findViewById(R.id.state);
        photoView = view.findViewById(R.id.iv_bg);
        // Turns scaling off on the photo view before any image is loaded into it.
        photoView.setScaleable(false);

    }

    private void loadImage(ActiveConfigEntity appConfigEntity) {
        if (photoView != null){
           // When isLongImage2 is true for the entity's width and height, the clipping loader also
           // receives those dimensions. Otherwise the image is loaded at full size with no
           // scaling. Both branches build the address from a fixed prefix plus the entity's path
           // and show the gray divider shape as a placeholder.
           if (StringUtils.isLongImage2(appConfigEntity.getImgWidth(),appConfigEntity.getImgHeight()) ){
               ImageUtils.loadCoverClipForActive(this.getContext(),
                       "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + appConfigEntity.getPath(),
                       R.drawable.shape_gray_devider,
                       photoView,
                       appConfigEntity.getImgWidth(),
                       appConfigEntity.getImgHeight());
           }else {

               ImageUtils.loadFullNoScale(this.getContext(),
                       "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + appConfigEntity.getPath(),
                       R.drawable.shape_gray_devider,photoView);
           }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_active, container,false);
    }

    @Override
    public void onDestroyView() {
        // Stops delivery for an in-flight request so that its callbacks do not reach the state
        // layout after the view is gone.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, because the observer callbacks dereference stateLayout and
        // photoView, which would still be null otherwise.
        initView(view);
        initData();
    }

}
