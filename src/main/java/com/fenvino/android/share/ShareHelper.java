/*
 * Static helpers for sharing to WeChat: they download images, turn them into JPEG byte arrays kept
 * under 32KB for thumbnails, and build and send a webpage message. shareWxMyWay fetches the
 * thumbnail through getHtmlByteArray on a background thread. That method decodes the stream and
 * hands the Bitmap to compressImage2ByteArray. The request is then sent on the main thread through
 * the shared WechatShare instance.
 */
package com.fenvino.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvino.android.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {

    /**
     * Encodes as JPEG, then lowers the quality until the output is under 32KB. The test uses
     * integer division by 1024, so 32767 bytes passes and 32768 does not. Trace: the first pass is
     * 100, then the loop re-encodes at 100, 90, and so on down to 10. After that options reaches
     * 0, the loop stops, and the last output is returned even if it is still too large. With
     * isRecycle the caller must not use the Bitmap afterwards.
     */
    public static byte[] compressImage2ByteArray(Bitmap image, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // recompress with lower quality until the data is below 32KB
        while (baos.toByteArray().length / 1024 >= 32) {
            if (options <= 0) {
                break;
            }
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        if (isRecycle) {
            image.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * Returns null for a malformed URL or a failed connection. It also returns null for any reply
     * other than 200, because the stream stays null and inputStreamCompressToByte gives null. The
     * finally block closes the stream and disconnects in every case.
     */
    public static byte[] getHtmlByteArray(final String url) {
        InputStream is = null;
        HttpURLConnection httpConn = null;
        try {
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            httpConn = (HttpURLConnection) conn;
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpConn.getInputStream();
            }
            return inputStreamCompressToByte(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return null;
    }

    /**
     * Copies the stream into memory one byte at a time and returns null if any read fails. The
     * stream is left open for the caller to close.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从网上下载，然后转成字节数组
     */
    public static byte[] getPicFromNet(final String picurl) {
        Bitmap bitmap;
        bitmap = null;
        // A failed download or an image that cannot be decoded gives a one-element array rather
        // than null.
        try (InputStream in = new URL(picurl).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return compressImage2ByteArray(bitmap, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[1];
    }

    public static byte[] inputStreamCompressToByte(InputStream is) {
        if (is != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap != null) {
                return compressImage2ByteArray(bitmap, true);
            }
        }
        return null;
    }

    public static void shareWxMyWay(final Context context, final String webUrl, final String title, String description, final String imgUrl, SHARE_MEDIA target, ShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        String realTitle;
        if (StringUtils.isEmpty(title)) {
            realTitle = "来自MINE校园";
        } else {
            realTitle = title;
        }
        // Titles over 100 characters are cut to the first 99; for example, a 120-character title
        // keeps characters 0 to 98.
        msg.title = realTitle.length() > 100 ? realTitle.substring(0, 99) : realTitle;
        msg.description = description;

        String url = ImageUtils.changeImageUrl(imgUrl, 160, 160);

        // The thumbnail download is network work, so it runs off the main thread and fills the
        // captured msg there; thumbData stays null if the download fails.
        ThreadUtils.runInBack(() -> {
            msg.thumbData = ShareHelper.getHtmlByteArray(url);
            ThreadUtils.runInMain(() -> {
                if (target == SHARE_MEDIA.WX) {
                    //分享到微信好友
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage";
                req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // Setting media and listener on the shared handler before sendReq lets the
                    // later WeChat response reach this listener. onStart only reports whether the
                    // request was handed to WeChat.
                    boolean start = WechatShare.get(context).setShareMedia(target).setShareListener(listener).getmWxApi().sendReq(req);
                    if (listener != null) {
                        listener.onStart(start);
                    }
                } else {
                    //分享到微信朋友圈
                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = "webpage";
                    req1.message = msg;
                    req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    boolean start = WechatShare.get(context).setShareMedia(target).setShareListener(listener).getmWxApi().sendReq(req1);
                    if (listener != null)
                        listener.onStart(start);
                }
            });
        }, true);
    }


}
