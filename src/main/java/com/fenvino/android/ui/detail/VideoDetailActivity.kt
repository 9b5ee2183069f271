package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.ConfirmDialog3
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.feed.DynamicDeleter
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.utils.ToastUtils

class VideoDetailActivity {
    /**
     * 评论列表订阅者
     */
    inner class CommentListObserver(private val page: Int, private val resId: String, val commentType: String) :
        MylObserver<Any, MRequest>() {
        override fun onComplete() {
            super.onComplete()
            // Uses the activity's pageNum, not this observer's page. Load-more is turned off once
            // the list holds fewer than pageNum * pageSize items, meaning the last page came back
            // short. With pageNum 2 and pageSize 20, 35 items gives 35 < 40, so it is disabled.
            if (commentAdapter.data.size < pageNum * pageSize) {
                smart.setEnableLoadMore(false)
            } else {
                smart.setEnableLoadMore(true)

            }
            // The loading indicator is hidden on both completion and error, so neither path leaves
            // it showing.
            hideOrderLoading()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            hideOrderLoading()

        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(res, this@VideoDetailActivity, object : RequestCallback {
                override fun onRequest() {
                    // Re-issues the same request with the same resId, commentType and page.
                    getCommentList(resId, commentType, page)
                }

                override fun onSuccess() {
                    if (res.data != null) {
                        // Page 1 replaces the whole list; any later page is appended.
                        if (page == 1) {
                            commentAdapter.setNewInstance(res.data as MutableList<CommentsEntity>)
                        } else {
                            val data = res.data as List<CommentsEntity>?
                            if (data != null) {
                                commentAdapter.addData(data)
                            }
                        }
                    }
                    // This is the size of this page only, and 0 when data is null. The footer uses
                    // it instead of the total.
                    val count = if(res.data == null) 0 else (res.data as List<*>).size
                    // An empty adapter gets the no-data footer, with the response's desc as its
                    // text.
                    if(commentAdapter.data.size > 0){
                        commentAdapter.addMylFooterView(pageNum, pageSize, count)
                    }else{
                        commentAdapter.addMylFooterViewForNoData(res.desc)
                    }
                }
            })
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_comment_commentList")
        }

    }

    /**
     * 评论成功发表成功订阅者
     */
    inner class CommentAddObserver(private val content: String) : MylObserver<CommentRespEntity, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            ToastUtils.showToastErrorText(this@VideoDetailActivity.resources.getString(R.string.com_net_error))
        }

        override fun onNext(res: MbaseResponse<CommentRespEntity>) {
            super.onNext(res)
            TokenManager.dealStatus(res, this@VideoDetailActivity, true, 1001, object : RequestCallback{
                override fun onRequest() {
                    // Re-submits the same content.
                    commitComent(content)
                }

                override fun onSuccess() {

                    makeCommentData(content, res.data)
                }
            })
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_comment_add")
        }
    }


    /**
     * 删除评论点击事件
     */
    inner class CommentDeleteClickListener(private val position: Int, private val comment: CommentsEntity) :
        CommentDeletePop.OnDeleteClickListener {
        override fun onClick(view: View) {
            // A position above 0 asks for confirmation first. Otherwise the delete runs at once
            // with -1.
            if (position > 0) {
                val t1 = ConfirmDialog3(this@VideoDetailActivity)
                t1.setContentStr("删除评论后\n评论下所有的回复都会删除")
                t1.setOnClickListener(object : ConfirmDialog3.ConfirmDialogListener {
                    override fun onSure(v: View, dialog: ConfirmDialog3) {
                        //确认删除
                        dialog.dismisss()
                        // The index passed is -position - 1, so position 3 passes -4.
                        deleteComment(comment, -position - 1)
                    }

                    override fun onCancle(v: View) {
                        //取消删除
                    }
                })
                t1.show()
            } else {
                deleteComment(comment, -1)
            }
        }
    }

    /**
     * Errors are ignored; only success shows the returned text.
     */
    class ToastTextCallback : DynamicDeleter.DynamicDeleteListener {

        override fun onSuccess(str: String) {
            ToastUtils.showToastText(str)
        }

        override fun onError() {

        }
    }
}
