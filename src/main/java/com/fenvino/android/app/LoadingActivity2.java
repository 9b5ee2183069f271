/*
 * Shows the alayout screen and drives the object held in the progress view's field i through a
 * timed script: start at once, then calls posted on the main looper at 5, 8, 9, 13 and 14 seconds
 * after creation.
 */
package com.fenvino.android.app;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.util.CircularProgressView2;
import com.fenvino.android.yxszhfw.R;

public class LoadingActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alayout);

        CircularProgressView2 circularProgressView2 = (CircularProgressView2) findViewById(R.id.recy);
        CircularProgressView2.a circularProgress = circularProgressView2.i;
        circularProgress.start();
        Handler handler = new Handler(getMainLooper());
        // All delays count from onCreate, not from the previous step; for example the 8000 ms
        // resume runs 3 seconds after the 5000 ms pause.
        handler.postDelayed(circularProgress::pause, 5000);
        handler.postDelayed(circularProgress::resume, 8000);
        handler.postDelayed(()->{
            circularProgress.pause();
            circularProgress.resume();
        }, 9000);
        // At 13 seconds pause runs before DelLastPart, and the resume posted for 14 seconds
        // follows one second later.
        handler.postDelayed(()->{
            circularProgress.pause();
            circularProgress.DelLastPart();
        },13000);
        handler.postDelayed(circularProgress::resume,14000);
    }
}
