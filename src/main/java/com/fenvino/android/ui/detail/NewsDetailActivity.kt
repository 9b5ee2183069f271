package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.ConfirmDialog3
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.utils.ToastUtils

class NewsDetailActivity
{
    // 评论列表
    internal inner class NewsDetailCommentListObserver(private val page: Int,private val resType:String, private val resId: String) : MylObserver<List<CommentsEntity>, MRequest>()
    {
        override fun onError(e: Throwable)
        {
            super.onError(e)
            // Errors also hide the loading indicator, since onComplete may not run after an error.
            hideOrderLoading()
        }

        override fun onComplete()
        {
            super.onComplete()
            // Load more stays on only while the adapter holds at least pageNum * pageSize items.
            // Example: pageNum 3, pageSize 10, 25 items gives 25 < 30, so load more is turned off.
            if (commentAdapter.data.size  < pageNum * pageSize)
            {
                smart.setEnableLoadMore(false)
            }
            else
            {
                smart.setEnableLoadMore(true)
            }
            hideOrderLoading()
        }

        override fun onNext(res: MbaseResponse<List<CommentsEntity>>)
        {
            super.onNext(res)
            TokenManager.dealStatus(res, this@NewsDetailActivity, NewsDetailCommentListCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_commentList")
        }

        inner class NewsDetailCommentListCallback(private val response: MbaseResponse<List<CommentsEntity>>) : RequestCallback
        {
            override fun onRequest()
            {
                // Requests the same resource and page again.
                getCommentList(resType,resId,page)
            }

            override fun onSuccess()
            {
                if (response.data != null)
                {
                    // Page 1 replaces the whole list; any later page is appended.
                    if (page == 1)
                    {
                        commentAdapter.setNewInstance(response.data as MutableList<CommentsEntity>)
                    }
                    else
                    {
                        val data = response.data
                        if (data != null)
                            commentAdapter.addData(data)
                    }
                }

                // Size counts only this page's items, 0 when data is null, and drives the footer.
                val size = if (response.data == null) 0 else response.data!!.size
                if (commentAdapter.data.size > 0)
                {
                    commentAdapter.addMylFooterView(pageNum, pageSize, size)
                }
                else
                {
                    // With nothing in the adapter, the no-data footer shows the server's desc
                    // text.
                    commentAdapter.addMylFooterViewForNoData(response.desc)
                }
            }
        }
    }

    //发表评论
    internal inner class NewsDetailCommentAddObserver(private val content: String?) : MylObserver<CommentRespEntity, MRequest>()
    {
        override fun onError(e: Throwable)
        {
            // A failed submit only shows the generic network error toast; no local comment is
            // added.
            super.onError(e)
            ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
        }

        override fun onNext(res: MbaseResponse<CommentRespEntity>)
        {
            super.onNext(res)
            // The callback's onRequest resubmits the same content, which may be null here, while
            // onSuccess builds the local comment from this response's data.
            TokenManager.dealStatus(res, this@NewsDetailActivity, true, 1001, NewsDetailCommentAddCallback(res))
        }

        override fun onType(): MRequest
        {
            return MRequest("fenvino_service_comment_add")
        }

        inner class NewsDetailCommentAddCallback(private val response: MbaseResponse<CommentRespEntity>) : RequestCallback
        {
            override fun onRequest()
            {
                commitComent(content)
            }

            override fun onSuccess()
            {
                makeCommentData(content,response.data)
            }
        }
    }

    internal inner class NewsDetailCommentDeleteHandler(private val index: Int, private val comment: CommentsEntity) : CommentDeletePop.OnDeleteClickListener
    {
        override fun onClick(view: View?)
        {
            // Only index > 0 asks for confirmation first, because deleting removes every reply
            // under the comment. Otherwise the comment is deleted at once with -1.
            if (index > 0)
            {
                val dialog = ConfirmDialog3(this@NewsDetailActivity)
                dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                dialog.setOnClickListener(NewsDetailDeleteConfirmListener())
                dialog.show()
            }
            else
            {
                deleteComment(comment, -1)
            }
        }

        inner class NewsDetailDeleteConfirmListener : ConfirmDialog3.ConfirmDialogListener
        {
            override fun onSure(v: View, dialog: ConfirmDialog3)
            {
                dialog.dismisss()
                // The index is passed as -index - 1, so index 2 becomes -3.
                deleteComment(comment, -index - 1)
            }

            override fun onCancle(v: View)
            {

            }

        }
    }

    class NewsDetailShareListener : ShareDialog.ShareDialogListener
    {
        fun shiled(resType: String?, resId: String?)
        {
        }

        override fun shareResult()
        {
        }

        override fun onDelete(type: String?, dialog: ShareDialog)
        {
        }
    }
}
