/*
 * Deletes a comment on a resource. deleteComment fills the base request map for
 * fenvino_service_comment_delete and sends it through InteractionService on the io scheduler.
 * CommentDeleteObserver gets the reply on the main thread and keeps every argument, so the request
 * can be sent again unchanged. The success path calls the listener's onSuccess.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.api.InteractionService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class CommentApi {

    public void deleteComment(final Context context, final String id, final String commentId,
                              final String resType, CommentDeleteListener deleteListener) {

        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_comment_delete");

        // The id parameter is sent as resId; the comment's own id goes separately as commentId.
        map.put("resId", id);
        map.put("resType", resType);
        map.put("commentId", commentId);


        RetrofitClient.getInstance().
                create(InteractionService.class).
                fenvino_service_comment_delete(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CommentDeleteObserver(this, context, deleteListener, id, commentId, resType));

    }

    /**
     * Receives the success of a delete; deleteComment may be given null here, and the success path
     * checks for that.
     */
    public interface CommentDeleteListener {
        void onSuccess();

        /** Screens may override it; the delete's failures are not reported through it. */
        default void onError(String error) {
        }
    }

}
