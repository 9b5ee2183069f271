/*
 * Shows a chat name taken from one of three sources: an ImAccount set by setAccount, a ChatInfo
 * set by setChatInfo, or the xmppMessage field. When a nickname is missing, it is fetched through
 * TribeAccountRepository and the reply is posted back to this view. setNikName then checks the
 * reply against the sources in the order chatInfo, xmppMessage, account, and writes the fetched
 * name back into the matching source as a cache. Group chats show a tribe name, fetched with
 * getTribeInfo when the ChatInfo has none.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.im.TribeAccountRepository;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class NameTextView extends AppCompatTextView {
    private ImAccount account;
    private SIXmppMessage xmppMessage;
    private ChatInfo chatInfo;

    public NameTextView(@NonNull Context context) {
        super(context);
    }

    public NameTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NameTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new repository is created for each lookup. Text is set only inside the posted runnable,
     * through setNikName.
     */
    private void request(String userId) {
        LogUtils.e("nametext request" + userId);
        TribeAccountRepository repository = new TribeAccountRepository();
        repository.getMeData(userId,(account) -> {
            post(() -> {
                setNikName(account);
            });
        });
    }

    /**
     * A reply is applied only when the tribe is non-null and the bound chat id still equals the
     * requested tribeId, so a late answer for a group bound earlier is dropped.
     */
    private void requestTribe(String tribeId) {
        TribeAccountRepository repository = new TribeAccountRepository();
        repository.getTribeInfo(tribeId,(tribe)->{
            post(()->{
                if(tribe!=null && chatInfo!=null && tribeId.equals(chatInfo.getChatId())) {
                    setNiknameTribe(tribe);
                }
            });
        });
    }

    /**
     * A reply is applied only if it matches the currently bound source, so late replies for an
     * earlier binding are dropped. On a ChatInfo mismatch with no cached name, the raw user id is shown instead.
     */
    private void setNikName(ImAccount account) {
        // setAccount does not clear chatInfo, so once a ChatInfo has been bound, replies are
        // always matched against it first.
        if (chatInfo != null) {
            String userId = MessageHelper.getUserId(chatInfo.getChatId());
            if (userId.equals(account.userId)) {
                setTextSchoolAndName(account.school,account.nikeName);
                chatInfo.setNikeName(account.nikeName);
            }else if (StringUtils.isTrimEmpty(chatInfo.getNikeName())) {
                setText(userId);
            }
        } else if (xmppMessage != null) {
            String userId = MessageHelper.getUserId(xmppMessage.from);
            if (userId.equals(account.userId)) {
                setTextSchoolAndName(account.school,account.nikeName);
                xmppMessage.nickname = account.nikeName;
            }
        } else if (this.account != null) {
            if (this.account.userId.equals(account.userId)) {
                this.account.nikeName = account.nikeName;
                setTextSchoolAndName(account.school,account.nikeName);
            }
        }
    }

    /**
     * The tribe name and picture are cached on the ChatInfo, so the next setChatInfo for this
     * group shows the name without a request.
     */
    private void setNiknameTribe(TribeInfoEntity tribe){
        if (chatInfo != null) {
            chatInfo.setNikeName(tribe.getTribeName());
            chatInfo.setHeaderUrl(tribe.getTribePic());
        }
        setTribeName(tribe.getTribeName());
    }

    /**
     * For example, school "ABC" and name "Tom" give "ABC Tom" with colorEnd 3. The span then
     * colors " Tom" from index 3 to 7 with textcolor, and the school keeps the default color. With
     * an empty school, colorEnd is 0 and the whole name is colored.
     */
    private void setTextSchoolAndName(String school,String name){
        int colorEnd=0;
        if(StringUtils.isEmpty(school)){
            colorEnd=0;
        }else{
            name=school+" "+name;
            colorEnd=school.length();
        }
        SpannableString ss = new SpannableString(name);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.textcolor));
        ss.setSpan(span, colorEnd, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(ss);
    }

    /**
     * The account must be non-null, since its userId is read for the log line before anything
     * else.
     */
    public void setAccount(ImAccount account) {
        LogUtils.e("nametext setAccount" + account.userId);
        this.account = account;


        setName(account.school,account.nikeName, account.userId);
    }

    /**
     * P2P chats read the nikeName field and school directly. GROUP chats show or fetch the tribe
     * name. Any other chat type leaves the text unchanged.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (ChatInfo.Type.P2P == chatInfo.getChatType()) {
            setName(chatInfo.getSchool(),chatInfo.nikeName, MessageHelper.getUserId(chatInfo.getChatId()));
        } else if (ChatInfo.Type.GROUP == chatInfo.getChatType()) {
            if (StringUtils.isTrimEmpty(chatInfo.getNikeName())) {
                requestTribe(chatInfo.getChatId());
            } else {
                setTribeName(chatInfo.getNikeName());
            }
        }

    }

    /**
     * With a blank nickname the text is not updated until the fetched reply arrives. Otherwise the
     * school and name are shown at once.
     */
    public void setName(String school,String nikeName, String userId) {
        if (StringUtils.isTrimEmpty(nikeName)) {
            request(userId);
        } else {
            setTextSchoolAndName(school,nikeName);
        }
    }


    /**
     * The tribe name is set as plain text, with no school prefix and no color span.
     */
    public void setTribeName(String tribeName) {
        setText(tribeName);
    }
}
