/*
 * Shows the sender name of one chat message. setImMessage shows the nickname cached on the
 * ImMessage when there is one. Otherwise it takes a user id from formId and asks
 * TribeAccountRepository for the account. The reply is posted back to this view and applied only
 * if it still matches the bound message. The fetched nickname, school and header URL are then
 * written into that message, so the next bind can skip the request.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.message.MessageHelper;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class NameTextMsgView extends AppCompatTextView {
    /**
     * This is the message currently bound to the view. Replies are checked against it, and it is
     * updated with fetched account data.
     */
    private ImMessage imMessage;

    public NameTextMsgView(@NonNull Context context) {
        super(context);
    }

    public NameTextMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NameTextMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call creates a new repository. The callback posts to this view before setting text, so
     * the name is applied through the view's message queue.
     */
    private void request(String userId) {
        LogUtils.e("nametextmsg request" + userId);
        TribeAccountRepository repository = new TribeAccountRepository();
        repository.getMeData(userId,(account) -> {
            post(() -> {
                setNikName(account);
            });
        });
    }

    /**
     * A lookup runs only when formId is non-blank and starts with the expected prefix. In every
     * other case the text is left as it was.
     */
    private void requestName(ImMessage message) {
        if(StringUtils.isTrimEmpty(message.formId)){
            return;
        }
        if(!message.formId.startsWith("myyuleaa")){
            return;
        }
        String userId = MessageHelper.getUserId(message.formId);
        request(userId);
    }

    private void requestTribe(String tribeId) {
        TribeAccountRepository repository = new TribeAccountRepository();
        repository.getTribeInfo(tribeId,(tribe)->{
            // the tribe info is not shown by this view
            post(()->{
            });
        });
    }

    /**
     * A reply that arrives after the view has been rebound is ignored unless its userId equals the
     * id taken from the current message's formId. A null message drops it too.
     */
    private void setNikName(ImAccount account) {
        if(imMessage==null){
            return;
        }
        String userId = MessageHelper.getUserId(imMessage.formId);
        if (userId.equals(account.userId)) {
            setNameSchool(account.school,account.nikeName);

            imMessage.nikeName = account.nikeName;
            imMessage.school = account.school;
            imMessage.headerUrl = account.headerUrl;
        }
    }

    /**
     * For example, school "X" and nickname "Y" give "X  Y" with two spaces. An empty school gives
     * just "Y".
     */
    private void setNameSchool(String school,String nikeName){
        StringBuilder sb = new StringBuilder();
        if(!StringUtils.isEmpty(school)){
            sb.append(school).append("  ");
        }
        sb.append(nikeName);
        setText(sb.toString());
    }

    /**
     * A null message is stored, which makes later replies be dropped, but the text on screen is
     * not cleared.
     */
    public void setImMessage(ImMessage imMessage) {
        this.imMessage = imMessage;
        if(imMessage!=null){
            if(!StringUtils.isTrimEmpty(imMessage.nikeName)){
                setNameSchool(imMessage.school,imMessage.nikeName);
            }else{
                requestName(imMessage);
            }
        }
    }

    public void setTribeName(String tribeName) {
        setText(tribeName);
    }
}
