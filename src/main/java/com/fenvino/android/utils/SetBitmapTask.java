/*
 * Main-thread runnable that logs the bitmap's height and sets the bitmap on the view held by the
 * HtmlDownloadTask that created it. It is posted through ThreadUtils.runInMain because it touches
 * the view.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;

import me.goldze.android.utils.LogUtils;

class SetBitmapTask implements Runnable {
      final HtmlDownloadTask htmlDownloadTask;
      final Bitmap bitmap;

      SetBitmapTask(HtmlDownloadTask htmlDownloadTask, Bitmap bitmap) {
        this.htmlDownloadTask = htmlDownloadTask;
        this.bitmap = bitmap;
      }

      @Override
      public void run() {
        LogUtils.d("onResourceReady =  setImageBitmap =" + bitmap.getHeight());
        htmlDownloadTask.view.setImageBitmap(bitmap);
      }
    }
