/*
 * Receives the result of one like-list request for MsgLikeMeFragment and drives the fragment's
 * paging state. The fragment creates one observer per getLike call, where type 1 replaces the list
 * and any other value appends a page. onNext hands each response to TokenManager.dealStatus with a
 * LikeResponseCallback, which writes the rows into the fragment's likeList. On completion or error
 * the observer sets load-more on or off and stops both refresh indicators.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class LikeListObserver extends MylObserver<MsgLikeEntity, MRequest> {
    final MsgLikeMeFragment fragment;
    final int type;

        LikeListObserver(MsgLikeMeFragment fragment, int type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onComplete() {
            // Load-more stays on only if every requested page came back full: with pageIndex 2 and
            // pageSize 10, 15 rows turns it off and 20 rows keeps it on.
            if(fragment.likeList.size() < fragment.pageIndex*fragment.pageSize){
                //当数据足够时才加载数据
                fragment.refreshLayout.setEnableLoadMore(false);
            }else{
                fragment.refreshLayout.setEnableLoadMore(true);
            }

            fragment.finishLoadMoreAndRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(fragment.likeList.size() == 0){
                fragment.showNetError();
            }
            // Appending requests raise pageIndex before the response arrives, so a failed page is
            // rolled back here and the next load-more asks for it again with the unchanged cursor.
            if (type != 1) {
                fragment.pageIndex--;
            }
            fragment.finishLoadMoreAndRefresh();
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<MsgLikeEntity> response) {
            super.onNext(response);
            TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new LikeResponseCallback(this, response));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_thumb_toThumbedResInfoList");
        }
    }
