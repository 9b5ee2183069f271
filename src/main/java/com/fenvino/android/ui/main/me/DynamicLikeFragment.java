/*
 * Shows a paged, pull-to-refresh list of the current account's likes and opens each liked resource
 * according to its type. onViewCreated builds the list, adapter and refresh listeners, seeds
 * requestParams with pagingParam "0" and a version, then calls getLike(1); later pulls call
 * getLike(1) to replace the list or getLike(2) to append to it. getLike sends the shared
 * requestParams, saves the paging cursor the server returns, and updates likes, pageIndex and the
 * load-more state. A status "2" reply triggers a token refresh and then the same request again.
 * Every subscription goes into one CompositeDisposable, which onDestroyView clears.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.api.AccountService;
import com.fenvino.android.api.UserApi;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;
import me.goldze.android.utils.AppEnv;

/**
 * 我的点赞总的 Fragment
 */
public class DynamicLikeFragment extends BaseFragment  {
  private SmartRefreshLayout refreshLayout;
  private DynamicLikeAdapter adapter;
  private RecyclerView recyclerView;
  /**
   * Backing list handed to the adapter; the click handlers index into it by position, so it must
   * be the same list the adapter displays.
   */
  private ArrayList<MsgLikeEntity.MsgLikeBean> likes = new ArrayList<>();
  /**
   * One map reused by every request; getLike only overwrites pageSize, and callers put pagingParam
   * before calling, so every other key persists between requests.
   */
  private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_thumb_thumbResInfoList");
  /**
   * Number of pages loaded so far, combined with pageSize to judge whether more exist: 20 items
   * after page 2 of size 10 means another page may follow.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  /**
   * Cursor returned in each successful reply; "0" asks for the first page.
   */
  private String pagingParam = "0";
  private final CompositeDisposable disposables = new CompositeDisposable();
  @Override
  public int getLayoutById() {
    return R.layout.fragment_msg_comment;
  }
  @Override
  public void reLoad(View view) {
    // Retry entry point: with no network it only shows a toast, otherwise it shows loading and
    // reloads with type 1, replacing the list.
    super.reLoad(view);
    if (!NetworkUtil.isNetAvailable(getContext())) {
      ToastUtils.showNetError(R.layout.toast_layout_net_error);
      return;
    }
    showLoading();
    getLike(1);
  }

  @Override
  public void initView(View rootView) {

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showLoading();
    refreshLayout = view.findViewById(R.id.smart);
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new DynamicLikeAdapter(likes);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes likes directly because the adapter was constructed on that same
        // list.
        MsgLikeEntity.MsgLikeBean bean = likes.get(position) ;
        // resType picks the action: image and video open detail screens, music plays in place,
        // news and album go through NavigationUtils, and any other type does nothing.
        if ("image".equals(bean.getResType())){
          Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
          intent.putExtra("resid", bean.getResId());
          intent.putExtra("resType", bean.getResType());
          intent.putExtra("from", ImageDetailActivity.Companion.getFROM_SPACE());
          // Cover size and url are only added when a cover exists; without one the detail screen
          // gets no width or height extras.
          if (bean.getCover()!=null)
          {
            MsgLikeEntity.VideoInfo imageInfo=bean.getCover();
            intent.putExtra("width", StringUtils.parseInt(imageInfo.getCoverW()));
            intent.putExtra("height",StringUtils.parseInt(imageInfo.getCoverH()));
            intent.putExtra("coverurl",imageInfo.getCoverUrl());
          }
          intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(bean) );
          startActivity(intent);
        }else if ("video".equals(bean.getResType())){
          Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
          intent.putExtra("resid", bean.getResId());
          MsgLikeEntity.VideoInfo videoInfo = bean.getVideoInfo();
          if (videoInfo!=null){
            String url = videoInfo.getUrl();
            // A blank url is passed as ""; otherwise the relative url is appended to the video
            // host prefix and routed through the app's proxy.
            intent.putExtra("url",StringUtils.isTrimEmpty(url) ? "" : AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl("https://video.app.example/v1/AUTH_ACCOUNT_ID/" + url));
            intent.putExtra("coverurl",videoInfo.getCoverUrl());
            intent.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
            intent.putExtra("height",StringUtils.parseInt(videoInfo.getCoverH()));
          }
          startActivity(intent);
        }else if ("music".equals(bean.getResType())){
          if (bean.getMusicInfo()!=null)
          {
            // Only music with status "0" is played; any other status, or a failed conversion, is
            // ignored without feedback.
            if ("0".equals(bean.getMusicInfo().getStatus())){
              YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(bean);
              if (musicInfo != null) {
                MusicPlayer.get().addAndPlay(musicInfo);
                MusicDialog.getInstance().show(musicInfo);
              }
            }
          }
        }else if ("news".equals(bean.getResType())){
          NavigationUtils.go2NewsDetail(getContext(),bean.getResId());
        }
        else if("album".equals(bean.getResType())){
          NavigationUtils.go2AlbumInfo(getContext(),bean.getResId());
        }
      }
    });
    // Taps on the avatar or name open the liker's space instead of the item; they do nothing when
    // the liker's user info is null.
    adapter.addChildClickViewIds(R.id.head,R.id.tv_name);
    adapter.setOnItemChildClickListener((adapter, v, position) -> {
      MsgCommentsEntity.UserInfo info = likes.get(position).getThumbUserInfo();
      if (info == null){
          return;
      }
      switch (v.getId()) {
        case R.id.head:
        case R.id.tv_name:
          NavigationUtils.go2AccountSpace(getActivity(), info.getUserId());
          break;
      }
    });
    recyclerView.setAdapter(adapter);

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for another page only if every page so far came back full: with pageSize 10 and
        // pageIndex 2, 20 items continue, while 15 items mean the end and the footer just closes.
        // The increment is undone in onError if the request fails.
        if (likes.size() >= pageIndex * pageSize) {
          pageIndex++;
          requestParams.put("pagingParam", pagingParam);
          getLike(2);
        } else {
          refreshLayout.finishLoadMore();
        }
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the cursor and page counter before reloading; finishRefresh runs at once, so the
        // header closes before the data arrives.
        pagingParam = "0";
        requestParams.put("pagingParam", pagingParam);
        DynamicLikeFragment.this.refreshLayout.finishRefresh();
        pageIndex = 1;
        getLike(1);
      }
    });
    refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
    // First load: starts from cursor "0" and adds the version parameter, which stays in the shared
    // map for every later request.
    pagingParam = "0";
    requestParams.put("pagingParam", pagingParam);
    requestParams.put("version","5.0");
    getLike(1);
  }

  @Override
  public void onDestroyView() {
    // Disposing pending requests here stops late callbacks from touching views that no longer
    // exist.
    disposables.clear();
    super.onDestroyView();
  }

  /**
   * Closes both the header and the footer animations; does nothing if the layout has not been
   * assigned yet.
   */
  private void finishSmart(){
    if (null != refreshLayout) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
  }

  /**
   * @param type 1 重新加载，替换列表数据。
   *             其他值 加载更多，追加到列表。
   */
  private void getLike(final int type) {
    // Only pageSize is written here, so callers must set pagingParam in requestParams before
    // calling.
    requestParams.put("pageSize", String.valueOf(pageSize));
    RetrofitClient.getInstance().create(UserApi.class).fenvino_service_thumb_thumbResInfoList(requestParams)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new MylObserver<MsgLikeEntity, MRequest>() {
        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
          // Registering the subscription lets onDestroyView cancel it.
          disposables.add(d);
        }

        @Override
        public void onComplete() {
          // Load-more is switched off once the list holds fewer than pageIndex * pageSize items,
          // e.g. 7 items after page 1 of 10. After a status "2" reply this runs before the retried
          // request, whose own onComplete sets the final state.
          if (likes.size() < pageIndex * pageSize) {
            refreshLayout.setEnableLoadMore(false);
          } else {
            refreshLayout.setEnableLoadMore(true);
          }
          finishSmart();
        }

        @Override
        public MRequest onType() {
          return new MRequest("fenvino_service_thumb_thumbResInfoList");
        }


        @Override
        public void onNext(MbaseResponse<MsgLikeEntity> response) {
          super.onNext(response);
          // Status "2" is handled as an expired token: fetch a new one, then reload with the same type.
          if ("2".equals(response.getStatus())) {
            // 令牌失效：刷新令牌后重新请求
            Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_public_account_token");
            // The refresh call carries the current global token in its own base data.
            baseData.put("token", AppEnv.AppGlobals.token);
            RetrofitClient.getInstance().create(AccountService.class).fenvino_public_account_token(baseData).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<MbaseResponse<TokenEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {
                  disposables.add(d);
                }

                @Override
                public void onNext(MbaseResponse<TokenEntity> response) {
                  // A null reply or missing data ends here without retrying the list request.
                  if (response == null) {
                    return;
                  }
                  if (response.getData() == null) {
                    return;
                  }
                  // The new token is saved in the globals and in SPUtils, and
                  // RetrofitClient.setNewToken is called, all before the retry.
                  AppEnv.AppGlobals.token = response.getData().getToken();
                  LogUtils.d("token refreshed");
                  RetrofitClient.setNewToken();
                  SPUtils.getInstance().put("token", response.getData().getToken());
                  // Re-issues the request with the current requestParams and the same type.
                  getLike(type);
                }

                @Override
                public void onError(Throwable e) {
                  // A failed token refresh gets the same handling as a failed list request: roll
                  // back the page, show the error view only if the list is empty, and close the
                  // animations.
                  if (type != 1) {
                    pageIndex--;
                  }
                  if (likes.size() == 0) {
                    showNetError();
                  }
                  finishSmart();
                }

                @Override
                public void onComplete() {

                }
              });
          } else if ("0".equals(response.getStatus())) {
            // Row count of this reply alone; the footer uses it with pageIndex and pageSize to
            // decide how to end the list.
            int size = 0;
            if (response.getData()!=null)
            {
              // The cursor is stored here but only sent when the next load-more or refresh puts it
              // into requestParams.
              pagingParam = response.getData().getPagingParam();
              if (response.getData().getRows()!=null)
                size = response.getData().getRows().size();
              // Type 1 replaces the list; any other type appends to it.
              if (type == 1) {
                likes.clear();
                if (response.getData().getRows()!=null)
                  likes.addAll(response.getData().getRows());
                adapter.notifyDataSetChanged();
              } else {
                if (response.getData().getRows()!=null)
                  likes.addAll(response.getData().getRows());
                adapter.notifyDataSetChanged();
              }
            }
            // An empty list shows the no-data view with the server's description; statuses other
            // than "0" and "2" change nothing in onNext.
            if (likes.size() == 0) {
              showNoData(response.getDesc());
            } else {
              hideLoading();
              if (response.getData() != null)
                adapter.addMylFooterView(pageIndex, pageSize, size);
            }
          }
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          // A failed load-more undoes its pageIndex++, so the next attempt asks for the same page;
          // the error view appears only when nothing is on screen.
          if (type != 1) {
            pageIndex--;
          }
          if (likes.size() == 0) {
            showNetError();
          }
          finishSmart();
        }
      });
  }
}
