/*
 * Hosts one button that opens a CommentListPop through XPopup with a shadowed background and with
 * no shift upward for the keyboard. Each click builds a new popup; the builder gets the
 * application context while the popup itself gets the activity.
 */
package com.fenvino.android.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.yxszhfw.R;

public class CommentActivity extends AppCompatActivity {
    private Button button;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);

        button=findViewById(R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListPop commentPop = new CommentListPop(CommentActivity.this);
                new XPopup.Builder(getApplicationContext())
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false).asCustom(commentPop)
                        .show();
            }
        });
    }
}
