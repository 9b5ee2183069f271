/*
 * Shows a centered popup where the user types a name and then confirms or cancels. The chained
 * setters store optional button and content texts, and onCreate applies them, so they must be set
 * before the popup builds its views. The TextWatcher callbacks update a character counter as the
 * user types. Confirming passes the entered text to the SureListener only when it is not blank
 * after trimming, and it hides the keyboard before dismissing.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

public class CreateTribeDialog extends CenterPopupView implements View.OnClickListener, TextWatcher {
    /**
     * May be null. When it is, confirming still dismisses the dialog but reports nothing.
     */
    private SureListener sureListener;
    private TextView cancleView;
    private TextView sureView;
    private EditText nameEdit;
    private String cancleText;
    private String sureText;
    private String contentText;
    private TextView contentView;
    private TextView countView;

    public CreateTribeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Uses nameEdit's window token, so it needs onCreate to have bound nameEdit first. Both
     * buttons call it before dismiss so the keyboard does not stay open after the popup closes.
     */
    private void hideKeyboard(){
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow( nameEdit.getWindowToken(),0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // countView stays null until onCreate binds it. The counter shows the current length over
        // 10, so typing "abc" shows "3/10". The 10 is only display text, and this method neither
        // trims nor rejects longer input.
        if (countView!=null){
            String text = s.toString();
            int length = text.length();
            countView.setText(length+"/10");
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_tribe;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                hideKeyboard();
                dismiss();
                break;
            case R.id.sure:
                // The listener receives this untrimmed text. Only the blank check below trims it.
                String trim =  nameEdit.getText().toString();
                // Blank or whitespace-only input shows a toast and leaves the dialog open without
                // calling the listener.
                if (StringUtils.isTrimEmpty(trim)){
                    ToastUtils.showToastText("请填写标签名称");
                }else {
                    hideKeyboard();
                    if (this.sureListener != null) {
                        this.sureListener.onSure(trim);
                    }
                    dismiss();
                }

                break;
        }
    }

    /**
     * Each setter returns this for chaining. A value only takes effect if it is set before
     * onCreate runs.
     */
    public CreateTribeDialog setSureStr(String sureText){
        this.sureText = sureText;
      return this;
    }
    public CreateTribeDialog setCancleStr(String cancleText){
        this.cancleText = cancleText;
        return this;
    }
    public CreateTribeDialog setContentStr(String contentText){
        this.contentText = contentText;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        sureView = findViewById(R.id.sure);
        cancleView = findViewById(R.id.cancle);
        contentView = findViewById(R.id.content);
        countView = findViewById(R.id.tv_count);
        nameEdit=findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(this);


        sureView.setOnClickListener(this);
        cancleView.setOnClickListener(this);
        // An empty or null value keeps the layout's default text.
        if (!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancleText)){
            cancleView.setText(cancleText);
        }
        if (!TextUtils.isEmpty(contentText)){
            contentView.setText(contentText);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The only constructor that sets sureListener. With the one-argument constructor,
     * confirmations are never reported.
     */
    public CreateTribeDialog(@NonNull Context context, SureListener sureListener) {
        super(context);
        this.sureListener = sureListener;
    }

    public interface SureListener {
        void onSure(String data);
    }


}
