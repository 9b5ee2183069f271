/*
 * Binds YCMusic entries into ranked list rows. It sets the row background by position, the cover,
 * a scrolling song name, the author, a subtitle built from instrument and organisation, the vote
 * count and the vote button state. The mode from the constructor decides whether the lyrics icon
 * or the play icon is shown. Fields that may be empty are reset each time because rows are
 * recycled.
 */
package com.fenvino.android.ui.yc;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class MusicListAdapter extends MylBaseQuickAdapter<YCMusic, BaseViewHolder> {

    /**
     * Only the value "2" changes behaviour. Any other mode shows the play icon.
     */
    private String mode = "0";

    public MusicListAdapter(List<YCMusic> data,String mode) {
        super(R.layout.item_yc_music,data);
        this.mode = mode;
    }

    /**
     * Selection is cleared first so a recycled view stops scrolling. Text of five characters or
     * fewer, or blank text, stays static. A six-character name turns on an endless single-line
     * marquee.
     */
    private void setMarQuee(TextView textView, String text){
        textView.setSelected(false);
        if(StringUtils.isTrimEmpty(text) || text.length() <= 5){
            return;
        }
        textView.setSelected(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
        textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        textView.setSingleLine(true);
        textView.setFocusable(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, YCMusic item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_rank,item.getRank());

        // Rows alternate by adapter position: 0, 2, 4 use gray_46 and 1, 3, 5 use black_18.
        if(position %2 == 0){
            helper.getView(R.id.item).setBackgroundResource(R.color.gray_46);
        }else {
            helper.getView(R.id.item).setBackgroundResource(R.color.black_18);
        }

        // The cover and name are set only when audio info exists. The cover path is appended to a
        // fixed image base.
        if(item.getAudioInfo() != null){
            ImageUtils.loadRoundSmall(getContext(), "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/"+item.getAudioInfo().getCoverPath(),
                    R.drawable.head_nbg,(ImageView) helper.getView(R.id.iv_cover), 4);
            helper.setText(R.id.tv_music_name,item.getSongName());
            setMarQuee(helper.getView(R.id.tv_music_name),item.getSongName());
        }

        // setGone with false shows the view, so mode "2" shows iv_geci and hides iv_play.
        if("2".equals(mode)){
            helper.setGone(R.id.iv_geci, false);
            helper.setGone(R.id.iv_play, true);
        }else {
            helper.setGone(R.id.iv_geci, true);
            helper.setGone(R.id.iv_play, false);
        }

        // Without a rank image, the transparent shape is set so a recycled row shows no label.
        if(!StringUtils.isTrimEmpty(item.getRankImage())){
            ImageUtils.loadRoundSmall(getContext(), "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/"+item.getRankImage(),
                    R.drawable.shape_transparent,(ImageView) helper.getView(R.id.iv_lable), 4);
        }else {
            ((ImageView) helper.getView(R.id.iv_lable)).setImageResource(R.drawable.shape_transparent);
        }

        if(item.getUserInfo() != null)
            helper.setText(R.id.tv_author,item.getUserInfo().getAccountNickname());
        else
            helper.setText(R.id.tv_author,"");
        // With instrument "Piano" and organisation "North School", the subtitle reads "#Piano
        // North School". A blank instrument leaves only the organisation.
        StringBuilder subInfo = new StringBuilder();
        if(!StringUtils.isTrimEmpty(item.getMusicInstrumentName())){
            subInfo.append("#");
            subInfo.append(item.getMusicInstrumentName());
            subInfo.append(" ");
        }
        if(item.getEduInfo() != null){
            if(!StringUtils.isEmpty(item.getEduInfo().getFirstOrgName()))
                subInfo.append(item.getEduInfo().getFirstOrgName());
        }
        helper.setText(R.id.tv_school,subInfo.toString());
        helper.setText(R.id.tv_votes, StringUtils.formatNum2W(item.getCountVote()));

        // voteFlag "0" gives an enabled "投票" button, "1" hides it, and "2" gives a disabled "已投"
        // button. Any other value leaves the button as it was bound before.
        if("0".equals(item.getVoteFlag())){
            helper.setVisible(R.id.btn_vote,true);
            helper.setText(R.id.btn_vote,"投票");
            helper.setEnabled(R.id.btn_vote,true);
        }else if("1".equals(item.getVoteFlag())){
            helper.setVisible(R.id.btn_vote,false);
        }else if("2".equals(item.getVoteFlag())){
            helper.setVisible(R.id.btn_vote,true);
            helper.setText(R.id.btn_vote,"已投");
            helper.setEnabled(R.id.btn_vote,false);
        }
    }
}
