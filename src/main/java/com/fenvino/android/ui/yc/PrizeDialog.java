/*
 * Builds a lucky draw result dialog that a back press or an outside touch cannot close, and whose
 * look depends on a string type code. Callers chain setters for the texts, the type and the image
 * path, then call show(). show() first applies the non-empty texts, then switches on the type,
 * which can override those texts, hide views and set the image. The single confirm view passes the
 * type to the PrizeSureListener before dismissing, so the caller can tell which outcome the user
 * confirmed.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

public class PrizeDialog {

    private Dialog dialog = null;
    private View dialogView = null;
    private TextView sureView;
    private ImageView imageView;
    private TextView contentView, titleView,descView;
    private TextView tipView;
    private String sureText;
    private String contentText;
    private String descText;
    private String type;
    private String imagePath;
    /**
     * Kept for reading colors and for the image loader, which are used only inside setText() and
     * loadImage().
     */
    private Context context;
    public PrizeDialog(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = layoutInflater.inflate(R.layout.dialog_lucky_prize, null);
        dialog.setContentView(dialogView);
        initView();
    }

    private void initView() {
        sureView = dialogView.findViewById(R.id.sure);
        imageView = dialogView.findViewById(R.id.image);
        tipView = dialogView.findViewById(R.id.tv_tip);
        contentView = dialogView.findViewById(R.id.content);
        titleView = dialogView.findViewById(R.id.tv_title);
        descView = dialogView.findViewById(R.id.tv_desc);
        sureView.setOnClickListener(view -> {
            if(listener !=null ){
                listener.onSure(view,type);
            }
            dismisss();
        });
    }

    /**
     * The address is the fixed base URL with imagePath appended as given, so imagePath must be the
     * relative part only. A null imagePath becomes the text "null" through string concatenation.
     */
    private void loadImage(){
        ImageUtils.loadRound(context, "https://media.example/v1/AUTH_ACCOUNT_ID/" + imagePath, R.drawable.yc_goods,imageView,4.0f);
    }
    private void setText() {
        if (!TextUtils.isEmpty(sureText))
            sureView.setText(sureText);
        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);
        if (!TextUtils.isEmpty(descText))
            descView.setText(descText);

        // A switch on a String throws NullPointerException when type is null, so setType() must be
        // called before show(). For codes not listed here, only the texts applied above change.
        // For example, "2" keeps the title and tip views and loads the remote image, while "0" and
        // "100" hide both and replace the description with a fixed message.
        switch (type){
            //未中奖
            case "0":
                // The fixed texts in this case replace whatever setDescStr() and setSureStr()
                // supplied.
                descView.setTextColor(context.getResources().getColor(R.color.red_e3));
                imageView.setImageResource(R.drawable.prize_icon_no);
                tipView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                descView.setText("很遗憾，未中奖");
                sureView.setText("确认");
                break;
                //再来一次
            case "1":
                descView.setTextColor(context.getResources().getColor(R.color.red_e3));
                imageView.setImageResource(R.drawable.prize_icon_again);
                tipView.setVisibility(View.INVISIBLE);
                // Unlike the guarded call above, this line runs even when descText is null or
                // empty.
                descView.setText(descText);
                sureView.setText("确认");
                break;
                //实物
            case "2":
                // This case changes neither the title nor the tip visibility, so both stay as the
                // layout defines them.
                descView.setTextColor(context.getResources().getColor(R.color.textcolor));
                sureView.setText("去填信息");
                // This is the only case that loads an image from the network. The other listed
                // cases set a local drawable.
                loadImage();
                break;
                //错误
            case "100":
                descView.setTextColor(context.getResources().getColor(R.color.red_e3));
                imageView.setImageResource(R.drawable.prize_icon_no);
                tipView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.GONE);
                descView.setText("网络或连接错误，请重新抽奖");
                sureView.setText("确认");
                break;
        }
    }

    public void dismisss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public Dialog getDialog(){
        return dialog;
    }
    public boolean isShowing(){
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
    /**
     * As in the other dialogs, the reference is dropped only if the dialog is currently showing.
     */
    public void release(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    public PrizeDialog setContentStr(String contentText) {
        this.contentText = contentText;

        return this;
    }

    public PrizeDialog setDescStr(String descText) {
        this.descText = descText;

        return this;
    }


    private PrizeSureListener listener;
    public void setOnClickListener(PrizeSureListener listener){
        this.listener = listener;
    }
    public PrizeDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * setText() handles the codes "0", "1", "2" and "100".
     */
    public PrizeDialog setType(String type) {
        this.type = type;
        return this;
    }

    public PrizeDialog setImagePath(String path) {
        this.imagePath = path;
        return this;
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    public interface PrizeSureListener{
        public void onSure(View view,String type);
    }
}
