/*
 * Wraps Glide so screens can load remote or resource images into ImageViews with center crop,
 * rounded corners, circles or blur. Most URL loaders first check invalidUrl and show the
 * placeholder for a rejected URL. Otherwise they ask the server for a sized copy by adding a
 * "_WxH" suffix, where the base size is multiplied by the shared density field. Two paths pass the
 * decoded bitmap to setPaletteColor, which takes a colour for a MylGradientView and shows the
 * image itself. The ratio helpers clamp a height/width ratio between bounds read from AppConfig's
 * static fields, and two of them also write those fields.
 */
package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenvino.android.ui.weight.MylGradientView;
import com.fenvino.android.video.utils.DensityUtils;

import java.io.IOException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.BitmapUtils;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.utils.StringUtils;

	/**
	 * Holds only static members, and all of them share the density and screenWidth values read
	 * once when the class loads.
	 */
	public class ImageUtils{
    /**
     * DensityUtils.getDensity cast to int, so a fractional value such as 2.75 becomes 2. Size math
     * treats any value of 1 or less as no scaling.
     */
    public static int density;
	/**
	 * Read only by cropBitmap. It is not refreshed after class load, so rotation or a resize does
	 * not change it.
	 */
	public static int screenWidth;
	static {
		// Runs on first use of the class and needs BaseApplication.getInstance() to already return
		// the application.
		density=(int)DensityUtils.getDensity(BaseApplication.getInstance());
		screenWidth= DensityUtils.getScreenWidth(BaseApplication.getInstance());
	}
	/**
	 * Does no invalidUrl check and adds no size suffix. The URL goes to Glide as given, and
	 * placeHolder is shown while loading and on failure.
	 */
	public static void loadRound(Context context, String url, int placeHolder, ImageView imageView, float radius)
{
	Glide.with(context).load(url).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
}

    public static void loadFull(Context context, String url, ImageView imageView){
            // Glide.with on a destroyed Activity throws IllegalArgumentException, so the load is
            // skipped instead.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            Glide.with(context).load(url).transform(new CenterCrop()).into(imageView);
    }

	/**
	 * For a valid URL the request waits until ImageSizeLoader reports a width and height.
	 * changeImageUrl then multiplies them by density to build the suffix, so a 100x50 view at
	 * density 3 requests "_300x150". A rejected URL is loaded as given, without a suffix.
	 */
	@Deprecated
	public static void loadRoundClip(Context context, String url,ImageView imageView, final float radius){
		if(invalidUrl(url)){
			Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
		}else {
			new ImageSizeLoader(imageView).getSize((width, height) -> {
				String newUrl = changeImageUrl(url, width, height);
				Glide.with(context).load(newUrl).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
			});

		}
	}

	/**
	 * Same flow as the overload above, except a rejected URL shows the placeholder resource with
	 * the same crop and rounding, and the sized request uses placeHolder for loading and error.
	 */
	@Deprecated
	public static void loadRoundClip(Context context, String url, int placeHolder, ImageView imageView, final float radius){
		if(invalidUrl(url)){
			Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
		}else {
			new ImageSizeLoader(imageView).getSize((width, height) -> {
				String newUrl = changeImageUrl(url, width, height);
				Glide.with(context).load(newUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
			});

		}
	}

	/**
	 * Waits for the view's measured size like loadRoundClip, but applies no transform, so the
	 * view's own scale type decides the fit.
	 */
	@Deprecated
	public static void loadImage(Context context, String url, int placeholder, ImageView imageView){
		if(invalidUrl(url)){
			Glide.with(context).load(placeholder).into(imageView);
		}else {
			new ImageSizeLoader(imageView).getSize((width, height) -> {
				String newUrl = changeImageUrl(url, width, height);
				Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(imageView);
			});

		}
	}

	/**
	 * Takes the radius in dp and converts it to pixels per call. No placeholder, error image or
	 * URL check is used.
	 */
	public static void loadRound(Context context, String url, ImageView imageView, float radiusDp)
    {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    /**
     * Requests a square of 400 times density, e.g. density 3 gives "_1200x1200". The no-argument
     * CustomTarget asks Glide for the original decoded size. The bitmap is not put into the view
     * here; setPaletteColor does that once the palette is ready.
     */
    public static void loadRoundAndGetMainColor4View2(Context context, String url, int placeHolder, float radiusDp, final ImageView imageView, final MylGradientView gradientView){
		int tw = 400;
		if (density > 1) tw = density * 400;
		String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
		Glide.with(context).asBitmap().load(newDisplayUrl).placeholder(placeHolder).error(placeHolder).into(new CustomTarget<Bitmap>(){
			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				super.onLoadFailed(errorDrawable);
				// While loading and on failure, the view shows the given drawable and the gradient
				// starts from the same fixed colour, so the gradient runs before the real colour
				// is known.
				imageView.setImageDrawable(errorDrawable);
				gradientView.setStartColor(0xf2f2f2);
				gradientView.start();
			}

			@Override
			public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
				super.onLoadStarted(placeholderDrawable);
				imageView.setImageDrawable(placeholderDrawable);
				gradientView.setStartColor(0xf2f2f2);
				gradientView.start();
			}

			@Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				// Palette generation is asynchronous, so the view is updated later, on the palette
				// callback.
				setPaletteColor(resource, imageView, gradientView);
			}

			// CustomTarget requires this override. Nothing is released here, so the view keeps its
			// current drawable when the request is cleared.
			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {

			}
        });
	}

    /**
     * Loads the sized image straight into the view with center crop and rounding. Both listener
     * methods return false, so Glide handles the result as usual and gradientView is never
     * touched.
     */
    public static void loadRoundAndGetMainColor4View(Context context, final String url, final int placeHolder, final float radiusDp, final ImageView imageView, final MylGradientView gradientView){
		int tw = 400;
		if (density > 1) tw = density * 400;
		String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
		Glide.with(context).load(newDisplayUrl).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).addListener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}
		}).into(imageView);
	}

	/**
	 * Crops, then blurs with radius 40, then rounds. Rounding last keeps the corners sharp-edged
	 * on the blurred image.
	 */
	public static void loadRoundAndBlur4View(Context context, String url,int placeHolder, float radiusDp, final ImageView imageView){
		int tw = 400;
		if (density > 1) tw = density * 400;
		String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
		Glide.with(context).load(newDisplayUrl).transform(new CenterCrop(),new BlurTransformation(40), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(placeHolder).into(imageView);
	}
	/**
	 * Avatars request 60 times density pixels, e.g. 180x180 at density 3. A rejected URL shows the
	 * placeholder resource cropped to a circle.
	 */
	public static void loadCircle(Context context, String url,int placeHolder,ImageView imageView){
		if(invalidUrl(url)){
			Glide.with(context).load(placeHolder).transform(new CenterCrop(), new CircleCrop()).error(placeHolder).into(imageView);
		}else {
			int tw = 60;
			if (density > 1) tw = density * 60;
			String newUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
			Glide.with(context).load(newUrl).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).error(placeHolder).into(imageView);
		}
	}

	/**
	 * borderDpSize is converted to pixels before the border transform. The remote branch has no
	 * CenterCrop, so only the border transform shapes the image.
	 */
	public static void loadCircleWithBoder(Context context,String url,int placeHolder,int borderDpSize,int color,ImageView imageView){
		if(invalidUrl(url)){
			Glide.with(context).load(placeHolder).transform(new CenterCrop(), new CropCircleWithBorderTransformation(DensityUtils.dp2px(context,borderDpSize),color)).into(imageView);
		}else {
			int tw=60;
			if (density > 1) tw = density * 60;
			String newUrl=ImageUtils.addSizeImageUrl(url,tw,tw);
			Glide.with(context).load(newUrl).placeholder(placeHolder).transform(new CropCircleWithBorderTransformation(DensityUtils.dp2px(context,borderDpSize),color)).error(placeHolder).into(imageView);
		}

	}

	/**
	 * Skips invalidUrl and the size suffix, so the URL can be a local path or any string Glide
	 * accepts.
	 */
	public static void loadCircleLocal(Context context,String url,int placeHolder,ImageView imageView){
		Glide.with(context).load(url).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).error(placeHolder).into(imageView);
	}

	/**
	 * Same as loadCircle with a 300-pixel base, e.g. 900x900 at density 3.
	 */
	public static void loadCircleBig(Context context, String url, int placeHolder, ImageView imageView){
		if(invalidUrl(url)){
			Glide.with(context).load(placeHolder).apply(RequestOptions.circleCropTransform()).into(imageView);
		}else{
			int tw = 300;
			if (density > 1) tw = density * 300;
			String newUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
			Glide.with(context).load(newUrl).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).error(placeHolder).into(imageView);
		}
	}

	/**
	 * Returns true for an empty string, the exact placeholder-account URL ending in "/null", or
	 * that URL's bare prefix after trimming. Anything else counts as valid, including other
	 * malformed URLs.
	 */
	private static boolean invalidUrl(String url){
		if(StringUtils.isEmpty(url)){
			return true;
		}
		if(url.equals("https://img.example/v1/AUTH_ACCOUNT_ID/null")||url.trim().equals("https://img.example/v1/AUTH_ACCOUNT_ID/")){
			return true;
		}
		return false;
	}

	/**
	 * Does no check or resize. With no transform, the ImageView's scale type decides how the image
	 * fits.
	 */
	public static void loadFullNoScale(Context context, String url, int placeHolder, ImageView imageView){
		Glide.with(context).load(url).placeholder(placeHolder).error(placeHolder).into(imageView);
	}

	/**
	 * Same as loadFull(Context, String, ImageView) but with a placeholder and error image, and
	 * without the destroyed-Activity check.
	 */
	public static void loadFull(Context context, String url, int placeHolder, ImageView imageView){
		Glide.with(context).load(url).placeholder(placeHolder).transform(new CenterCrop()).error(placeHolder).into(imageView);
	}

	public static void reLoadFull(Context context, String url, ImageView imageView) {
		// Using the current drawable as the placeholder, with no animation, keeps the old image on
		// screen until the new one arrives. SIZE_ORIGINAL decodes at full resolution instead of
		// the view's size.
		Glide.with(context).load(url).dontAnimate().placeholder(imageView.getDrawable()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
	}

	/**
	 * size is a base pixel value scaled by density only when density is above 1. Passing 40 at
	 * density 2 requests "_80x80".
	 */
	public static void loadCircle(Context context, String url, int placeHolder, ImageView imageView, int size)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
	else
    {
        if (density > 1) size = size * density;
        String newUrl = ImageUtils.addSizeImageUrl(url, size, size);
        Glide.with(context).load(newUrl).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).error(placeHolder).into(imageView);
    }
}

	public static void loadCircle(Context context, int res, int placeHolder, ImageView imageView)
{
	Glide.with(context).load(res).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).error(placeHolder).into(imageView);
}

	/**
	 * Loads a drawable resource, so no URL check or size suffix applies.
	 */
	public static void loadRound(Context context, int res, int placeHolder, ImageView imageView, float radiusDp)
{
	Glide.with(context).load(res).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
}

	public static void loadFull(Context context, int res, int placeHolder, ImageView imageView)
{
	Glide.with(context).load(res).placeholder(placeHolder).error(placeHolder).into(imageView);
}

	/**
	 * SIZE_ORIGINAL keeps Glide from downsampling the sized copy to the view's dimensions, so the
	 * full server size is decoded.
	 */
	public static void loadCoverClipOrigal(Context context, String url, ImageView imageView){
		if (invalidUrl(url))
		{
			Glide.with(context).load(url).into(imageView);
		}
		else
		{
			int tw = 400;
			if (density > 1) tw = density * 400;
			String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
			Glide.with(context).load(newDisplayUrl).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
		}
	}

	/**
	 * A rejected URL is still passed to Glide as given, with no placeholder. A valid one gets a
	 * 400-times-density suffix.
	 */
	public static void loadCoverClip(Context context, String url, ImageView imageView)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(url).into(imageView);
    }
	else
    {
        int tw = 400;
        if (density > 1) tw = density * 400;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).into(imageView);
    }
}

	/**
	 * Same sizing as the two-argument overload, but a rejected URL shows the placeholder resource
	 * instead.
	 */
	public static void loadCoverClip(Context context, String url, int placeHolder, ImageView imageView)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).into(imageView);
    }
	else
    {
        int tw = 400;
        if (density > 1) tw = density * 400;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).error(placeHolder).into(imageView);
    }
}

	/**
	 * Uses a 300-pixel base, e.g. 600x600 at density 2.
	 */
	public static void loadCoverClipMiddle(Context context, String url, int placeHolder, ImageView imageView)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).into(imageView);
    }
	else
    {
        int tw = 300;
        if (density > 1) tw = density * 300;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).error(placeHolder).into(imageView);
    }
}

	/**
	 * Rounded variant of loadCoverClip that uses the 400-pixel base.
	 */
	public static void loadRoundClipBig(Context context, String url, int placeHolder, ImageView imageView, float radiusDp)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 400;
        if (density > 1) tw = density * 400;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Rounded variant that uses the 300-pixel base.
	 */
	public static void loadRoundClipMiddle(Context context, String url, int placeHolder, ImageView imageView, float radiusDp)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 300;
        if (density > 1) tw = density * 300;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * The suffix comes from getBannerImageRightClipWidthAndHeight with base 300 and the image's
	 * own width and height strings, so very wide or tall images request a larger side.
	 */
	public static void loadRoundClipMiddle(Context context, String url, int placeHolder, ImageView imageView, float radiusDp, String width, String height)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 300 * density;
        String newDisplayUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(300, url,width,height);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Omits CenterCrop, so rounding is applied to the image without cropping it to the view's
	 * aspect ratio.
	 */
	public static void loadRoundClipMiddleNoScale(Context context, String url, int placeHolder, ImageView imageView, float radiusDp)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 300;
        if (density > 1) tw = density * 300;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Uses the 60-pixel base, which suits small thumbnails.
	 */
	public static void loadRoundSmall(Context context, String url, int placeHolder, ImageView imageView, float radiusDp)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 60;
        if (density > 1) tw = density * 60;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	public static void loadRoundSmall(Context context, String url, int placeHolder, ImageView imageView, float radiusDp, String width, String height)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 60;
        if (density > 1) tw = density * 60;
        // When StringUtils.isLongImage reports true, the square request grows fivefold, e.g. 60 at
        // density 3 becomes 180 and then 900.
        if(StringUtils.isLongImage(width, height)){
            tw = tw*5;
        }
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url,tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Same behaviour as loadRoundClipBig: 400-pixel base, center crop and all-corner rounding.
	 */
	public static void loadRoundCoverClip(Context context, String url, int placeHolder, ImageView imageView, float radiusDp)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
	else
    {
        int tw = 400;
        if (density > 1) tw = density * 400;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, radiusDp), 0, RoundedCornersTransformation.CornerType.ALL)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Uses a fixed 4 dp radius on the top corners only, with the 300-pixel base.
	 */
	public static void loadRoundTopClipMiddle(Context context, String url, int placeHolder, ImageView imageView)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, 4.0f), 0, RoundedCornersTransformation.CornerType.TOP)).into(imageView);
    }
	else
    {
        int tw = 300;
        if (density > 1) tw = density * 300;
        String newDisplayUrl = ImageUtils.addSizeImageUrl(url, tw, tw);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, 4.0f), 0, RoundedCornersTransformation.CornerType.TOP)).error(placeHolder).into(imageView);
    }
}

	/**
	 * Top-corner variant whose request size comes from the image's own width and height through
	 * getBannerImageRightClipWidthAndHeight.
	 */
	public static void loadRoundTopClipMiddle(Context context, String url, int placeHolder, ImageView imageView, String width, String height)
{
	if (invalidUrl(url))
    {
        Glide.with(context).load(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, 4.0f), 0, RoundedCornersTransformation.CornerType.TOP)).into(imageView);
    }
	else
    {
        String newDisplayUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(300, url, width, height);
        Glide.with(context).load(newDisplayUrl).placeholder(placeHolder).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, 4.0f), 0, RoundedCornersTransformation.CornerType.TOP)).error(placeHolder).into(imageView);
    }
}

	public static void loadRes(Context context, int res, ImageView imageView)
{
	Glide.with(context).load(res).into(imageView);
}

	/**
	 * Drawable-to-bitmap conversion runs on a background thread. The result is posted to
	 * gradientView's UI thread, because setPaletteColor touches views and starts a Glide load.
	 */
	public static void dealPaletteColor(final Drawable drawable, final ImageView imageView, final MylGradientView gradientView)
{
	ThreadUtils.runInBack(() -> {
		final Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
		gradientView.post(() -> {
			setPaletteColor(bitmap, imageView, gradientView);
		});
	}, true);
}

/**
 * The bitmap is shown in imageView only from inside this callback, with fixed 4 dp rounding,
 * regardless of the caller's radius.
 */
public static void setPaletteColor(Bitmap resource, final ImageView imageView, final MylGradientView gradientView)
{
    Palette.from(resource).maximumColorCount(12).generate(new Palette.PaletteAsyncListener()
            {
                @Override
                public void onGenerated(Palette palette)
                {
                    // 0 means no swatch was found. The dominant swatch is tried first, then light
                    // vibrant.
                    int color = 0;
                    if (palette.getDominantSwatch() != null)
                    {
                        color = palette.getDominantSwatch().getRgb();
                    }
                    else if (palette.getLightVibrantSwatch() != null)
                    {
                        color = palette.getLightVibrantSwatch().getRgb();
                    }
                    // If the view's Activity is finishing, the method returns before loading the
                    // image and before changing the gradient.
                    Context myContext = imageView.getContext();
                    if (myContext instanceof Activity){
                        if(((Activity) myContext).isFinishing()){
                            return;
                        }
                    }
                    Glide.with(myContext).load(resource).transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(imageView.getContext(), 4.0f), 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);

                    // With no colour found, the gradient keeps whatever start colour it already
                    // had.
                    if (color != 0)
                    {
                        gradientView.setStartColor(color);
                        gradientView.start();
                    }

                }
            }
    );

}


	// Inserts "_<width>x<height>" before the file extension; GIFs are left untouched.
	public static String addSizeImageUrl(String originUrl, int width, int height){
		// An empty or null URL is returned unchanged, as is any GIF, whose URL never gets a size
		// suffix.
		if(StringUtils.isEmpty(originUrl)){
			return originUrl;
		}
		if(isGifUrl(originUrl)){
			return originUrl;
		}
		// Splits at the last dot. Example: ".../photo.jpg" with 120, 120 becomes
		// ".../photo_120x120.jpg". A URL whose last path part has no dot is returned unchanged.
		int point = originUrl.lastIndexOf(".");
		if(point<0||point<originUrl.lastIndexOf("/")){
			return originUrl;
		}
		String prefix=originUrl.substring(0,point);
		String suffix=originUrl.substring(point);
		String result=new StringBuilder(prefix).append("_").append(width).append("x").append(height).append(suffix).toString();
		return result;
	}

	/**
	 * Case-sensitive suffix match of "gif" or "GIF" only, so ".Gif" or a URL followed by a query
	 * string is not treated as a GIF. The URL must not be null.
	 */
	public static boolean isGifUrl(String url){
		return url.endsWith("gif")||url.endsWith("GIF");
	}

	/**
	 * Blocking network read on the calling thread. Returns null on IOException, and also when
	 * BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getPicFromNet(String url){
		try {
			URL u = new URL(url);
			return BitmapFactory.decodeStream(u.openStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets AppConfig.thumbRatio to 0.5625 when it is zero or negative. Later readers of that
	 * shared field then see the default too.
	 */
	public static float getDisplayMinHeight(){
		if(AppConfig.thumbRatio<=0){
			AppConfig.thumbRatio=0.5625f;
		}
		return AppConfig.thumbRatio;
	}

	/**
	 * Same lazy default for AppConfig.cardRatio.
	 */
	public static float getDisplayImageMinHeight(){
		if(AppConfig.cardRatio<=0){
			AppConfig.cardRatio=0.5625f;
		}
		return AppConfig.cardRatio;
	}

	/**
	 * Clamps height/width into [cardRatio, tallRatio]. A zero width gives Infinity (float
	 * division), which clamps to tallRatio; 0/0 gives NaN, which passes both checks and is
	 * returned.
	 */
	public static float getDetailImageDisplayRightHeight(int width,int height){
		float wh=((float)height)/width;
		if(wh<AppConfig.cardRatio){
			return AppConfig.cardRatio;
		}
		if(wh>AppConfig.tallRatio){
			return AppConfig.tallRatio;
		}
		return wh;
	}

	/**
	 * Clamps height/width into [thumbRatio, portraitRatio], with the same zero-width behaviour as
	 * above.
	 */
	public static float getDetailDisplayRightHeight(int width,int height){
		float wh=((float)height)/width;
		if(wh<AppConfig.thumbRatio){
			return AppConfig.thumbRatio;
		}
		if(wh>AppConfig.portraitRatio){
			return AppConfig.portraitRatio;
		}
		return wh;
	}

	/**
	 * Clamps height/width into [feedRatio, fullScale]. For example, 1000x1500 gives 1.5, which is
	 * returned as long as it lies inside the bounds.
	 */
	public static float getHomeImageDisplayRightHeight(int width,int height){
		float wh=((float)height)/width;
		if(wh<AppConfig.feedRatio){
			return AppConfig.feedRatio;
		}
		if(wh>AppConfig.fullScale){
			return AppConfig.fullScale;
		}
		return wh;
	}

	/**
	 * Unparseable or zero sizes fall back to 1280 wide or 720 high, so the ratio becomes 720/1280
	 * = 0.5625 before clamping.
	 */
	public static float getHomeImageDisplayRightHeight(String width,String height){
		int w = StringUtils.parseInt(width);
		int h = StringUtils.parseInt(height);
        if(w==0){
            w = 1280;
        }
        if(h==0){
            h = 720;
        }
		return getHomeImageDisplayRightHeight(w,h);
	}

	/**
	 * Clamps height/width into [coverRatio, defaultScale].
	 */
	public static float getHomeDisplayRightHeight(int width,int height){
		float wh=((float)height)/width;
		if(wh<AppConfig.coverRatio){
			return AppConfig.coverRatio;
		}
		if(wh>AppConfig.defaultScale){
			return AppConfig.defaultScale;
		}
		return wh;
	}

	/**
	 * Same 1280 by 720 fallback as the home-image overload, then clamped by coverRatio and
	 * defaultScale.
	 */
	public static float getHomeDisplayRightHeight(String width,String height){
		int w = StringUtils.parseInt(width);
		int h = StringUtils.parseInt(height);
		if(w==0){
			w = 1280;
		}
		if(h==0){
			h = 720;
		}
		return getHomeDisplayRightHeight(w,h);
	}



	/**
	 * The result depends only on whether height is positive and on thumbRatio. A positive height
	 * yields the larger of 0.75 and thumbRatio.
	 */
	public static float getDisplayMinHeight(int width,int height){
		if(height<=0){
			return AppConfig.thumbRatio;
		}
		float origin= 0.75f;
		if(origin<=AppConfig.thumbRatio){
			return AppConfig.thumbRatio;
		}
		return 0.75f;
	}
	/**
	 * Parses both strings and delegates. StringUtils.parseInt's result for bad input decides which
	 * branch runs.
	 */
	public static float getDisplayMinHeight(String width,String height){
		int w = StringUtils.parseInt(width);
		int h = StringUtils.parseInt(height);
        return getDisplayMinHeight(w,h);  
	}

    /**
     * Returns height/width capped at portraitRatio, or portraitRatio itself when height is not
     * positive. For example, 400x600 gives 1.5 if portraitRatio is at least that.
     */
    public static float getDisplayMaxHeight(int width,int height){
        if(height<=0){
            return AppConfig.portraitRatio;
        }
		// Float division, so a zero width gives Infinity, which the cap then replaces with
		// portraitRatio.
		float now=height*1.0f/width;
		if(now<=AppConfig.portraitRatio){
			return now;
		}
		return AppConfig.portraitRatio;
	}
	/**
	 * Parses both strings and delegates to the int overload.
	 */
	public static float getDisplayMaxHeight(String width,String height){
		int w = StringUtils.parseInt(width);
		int h = StringUtils.parseInt(height);
        return getDisplayMaxHeight(w,h);
	}

	/**
	 * Adds a suffix only when both sizes are positive and density is at least 1. Otherwise the URL
	 * is returned unchanged, e.g. an unmeasured 0x0 view gets the original image.
	 */
	public static String changeImageUrl(String url,int width,int height){
		if(width>0&&height>0&&density>=1){
			url=ImageUtils.addSizeImageUrl(url,width*density,height*density);
		}
		return url;
	}

	// Requests a larger size along the long side of very wide or very tall images.
	public static String getBannerImageRightClipWidthAndHeight(int basePixel, String url, String width, String height){
		// Returns GIFs unchanged. url must not be null, because isGifUrl dereferences it.
		if(isGifUrl(url)){
			return url;
		}
		int w = StringUtils.parseInt(width);
		int h = StringUtils.parseInt(height);

		// Base square scaled by density, e.g. 300 at density 2 gives 600x600.
		int finalWidth=basePixel;
		int finalHeigh=basePixel;
		if(density>1){
			finalWidth*=density;
			finalHeigh*=density;
		}

		// Missing or unparseable sizes fall back to the plain square.
		if(w==0||h==0){
            return addSizeImageUrl(url, finalWidth, finalHeigh);
		}else if(w<1280&&h<1280){
            return addSizeImageUrl(url, finalWidth, finalHeigh);
		}else if(w>=1280&&h<1280){
			if(w*1.0/1280<5){
                return addSizeImageUrl(url, finalWidth, finalHeigh);
			}else{
                return addSizeImageUrl(url, finalWidth * 5 , finalHeigh);
			}
		}else if(w<1280&&h>1280) {
			if(h*1.0/w<3){
                return addSizeImageUrl(url, finalWidth, finalHeigh);
			}else{
                return addSizeImageUrl(url, finalWidth , finalHeigh*5);
			}
		}else if(w>=1280&&h>1280){
			if(w>h){
				if(w*1.0/1280<5){
                    return addSizeImageUrl(url, finalWidth, finalHeigh);
				}else{
                    return addSizeImageUrl(url, finalWidth*5, finalHeigh);
				}
			}else{
				if(h*1.0/w<3){
                    return addSizeImageUrl(url, finalWidth, finalHeigh);
				}else{
                    return addSizeImageUrl(url, finalWidth, finalHeigh*5);
				}
			}
		}else{
            return addSizeImageUrl(url, finalWidth, finalHeigh);
		}
	}

    /**
     * Caches every variant on disk but bypasses the memory cache, so each call reads from disk or
     * the network.
     */
    public static void test(Context context ,ImageView imageView, String url){
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
    }

	/**
	 * Uses a 700-pixel base and decodes at the server's returned size via SIZE_ORIGINAL. No error
	 * image is set.
	 */
	public static void loadCoverClipForActive(Context context, String originUrl, int placeholder, ImageView imagev, String width, String height){
		if(invalidUrl(originUrl)){
			Glide.with(context).load(placeholder).into(imagev);
		}else{
			String newUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(700, originUrl, width, height);
			LogUtils.d("newurlpreive=" + newUrl);
			Glide.with(context).load(newUrl).placeholder(placeholder).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imagev);
		}
	}

	/**
	 * The caller's listener sees success and failure first. Its return value decides whether Glide
	 * still sets the image.
	 */
	public static void loadCoverClipForPreview(Context context, String originUrl, int placeholder, ImageView imagev, String width, String height, RequestListener callback){
		if(invalidUrl(originUrl)){
			Glide.with(context).load(placeholder).into(imagev);
		}else{
			String newUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(400, originUrl, width, height);
			LogUtils.d("newurlpreive=" + newUrl);
			Glide.with(context).load(newUrl).placeholder(placeholder).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).addListener(callback).into(imagev);
		}
	}

	/**
	 * Loads originUrl unscaled at full size, keeping the current drawable on screen until it is
	 * ready. newUrl and the logged value are built from 4 times the 400-pixel base.
	 */
	public static void loadCoverClipForPreviewSecond(Context context, String originUrl, ImageView imagev, String width, String height){
		int tw = density > 1 ? density * 400 : 400;
		tw = tw*4;
		String newUrl = ImageUtils.addSizeImageUrl(originUrl, tw, tw);
		LogUtils.d("newurl=" + newUrl);
		Glide.with(imagev.getContext()).load(originUrl).dontAnimate().placeholder(imagev.getDrawable()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imagev);
	}

	/**
	 * Banner loader with a 400-pixel base, sized by the image's proportions, with the placeholder
	 * also used on error.
	 */
	public static void loadCoverClipForBanner(Context context, String originUrl, int placeholder, ImageView imagev, String width, String height){
		if(invalidUrl(originUrl)){
			Glide.with(context).load(placeholder).into(imagev);
		}else{
			String newUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(400, originUrl, width, height);
			Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(imagev);
		}
	}

	public static void loadCoverClipForBanner2(Context context, String originUrl, int placeholder, ImageView imagev, String width, String height){
		if(invalidUrl(originUrl)){
			Glide.with(context).load(placeholder).into(imagev);
		}else{
			// Screen width times the clamped home ratio. For example, 1080 * 0.75 = 810, which
			// cropBitmap turns into the height to keep.
			final int targetWidth = (int) (DensityUtils.getScreenWidth(context) * getHomeImageDisplayRightHeight(width, height));
			String newUrl = ImageUtils.getBannerImageRightClipWidthAndHeight(400, originUrl, width, height);
			Glide.with(context).load(newUrl).placeholder(placeholder).addListener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					// Converts and crops on the main thread inside Glide's callback, then shows
					// the result with CENTER_CROP.
					Bitmap bitmap = drawableToBitmap2(resource, targetWidth);
					imagev.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imagev.setImageBitmap(bitmap);
					// Returning true stops Glide from setting the uncropped drawable over the
					// bitmap set just above.
					return true;
				}
			}).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).error(placeholder).into(imagev);
		}
	}

	/**
	 * Renders the drawable at its intrinsic size. A drawable without one reports -1, and
	 * Bitmap.createBitmap then throws.
	 */
	public static Bitmap drawableToBitmap2(Drawable drawable, int targetWidth)
	{
		if (drawable == null)
		{
			return null;
		}
		
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		// Opaque drawables use RGB_565 at 2 bytes per pixel; anything else uses ARGB_8888 so that
		// alpha is kept.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		bitmap = cropBitmap(bitmap, targetWidth);
		return bitmap;
	}

	/**
	 * Keeps the top rows of the bitmap, at full width, and recycles the source, so callers must
	 * not use the bitmap they passed in.
	 */
	private static Bitmap cropBitmap(Bitmap originBitmap, int targetWidth) {
		int measuredWidth = screenWidth;
		int originBitmapWidth = originBitmap.getWidth();
		int originBitmapHeight = originBitmap.getHeight();
		float scale = measuredWidth * 1.0f / originBitmapWidth;
		// targetHeight = targetWidth * originBitmapWidth / screenWidth. For example, 810 with a
		// 1600-pixel bitmap on a 1080 screen gives 1200.
		int targetHeight = (int) (targetWidth / scale);
		int height = originBitmapHeight;
		if (originBitmapHeight > targetHeight){
			height = targetHeight;
		}
		// Crops only when the bitmap is taller than targetHeight. A 1600x2000 bitmap becomes
		// 1600x1200, and a shorter one keeps its height.
		Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmapWidth, height);
		if (originBitmap != null){
			originBitmap.recycle();
		}
		return bitmap;
	}

	/**
	 * Builds a filled rectangle with all corners rounded by roundDp converted to pixels through
	 * the application context. Any exception, such as a null context, makes it return null.
	 */
	public static GradientDrawable createGradientDrawable(Context context, @ColorInt int color,int roundDp) {
		try {
			GradientDrawable gd = new GradientDrawable();
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setColor(color);
			int ro = DensityUtils.dp2px(context.getApplicationContext(), roundDp);
			gd.setCornerRadius(ro);
			return gd;
		} catch (Exception e) {
			return null;
		}
	}
}
