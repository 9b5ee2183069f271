/*
 * Background runnable that fetches url through CoverImageLoader.getHtmlByteArray. When a bitmap
 * comes back, it posts a SetBitmapTask to the main thread; a null result leaves view unchanged.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import me.goldze.android.utils.ThreadUtils;

class HtmlDownloadTask implements Runnable {
      final String url;
      final ImageView view;

      HtmlDownloadTask(CoverImageLoader coverImageLoader, String url, ImageView view) {
        this.url = url;
        this.view = view;
      }

      @Override
      public void run() {
        final Bitmap htmlByteArray = CoverImageLoader.getHtmlByteArray(url);
        if (htmlByteArray == null) return;
        ThreadUtils.runInMain(new SetBitmapTask(this, htmlByteArray));
      }
    }
