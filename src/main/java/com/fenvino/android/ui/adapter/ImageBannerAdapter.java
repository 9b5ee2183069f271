/*
 * Binds a list of image beans into a banner, with one full-size image view per page. Each bind
 * turns the bean's relative url into a full url on a fixed image host, then picks a scale type and
 * an ImageUtils loader from scaleMode and from whether StringUtils judges the image long. Taps go
 * to an optional DoubleClickHandler along with the bean and its position.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.DoubleClickHandler;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import me.goldze.android.utils.StringUtils;

public class ImageBannerAdapter extends BannerAdapter<MainRecycDataEntity.ImageBean, BannerImageHolder> {
    private Context context;
    private DoubleClickHandler<MainRecycDataEntity.ImageBean> itemClickListener;
    /**
     * "0" or blank selects the cropping mode; any other value makes every image fit-centre.
     */
    private String scaleMode = "0"; //是否使用完整展示

    public ImageBannerAdapter(List<MainRecycDataEntity.ImageBean> datas, Context context, String scaleMode) {
        super(datas);
        this.context = context;
        this.scaleMode = scaleMode;
    }

    /**
     * Only views bound after this call get the click handler, so set it before the banner shows
     * its data.
     */
    public void setOnItemClickListener(DoubleClickHandler<MainRecycDataEntity.ImageBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //更新数据
    @Override
    public void onBindView(BannerImageHolder holder, MainRecycDataEntity.ImageBean data, int position, int size) {
        final int adapterPosition = position;
        // Here, in the default mode, long images fit-centre and all others fill by CENTER_CROP. In
        // any other mode, every image fits-centre. Long images use the second banner loader in
        // both modes.
        if ("0".equals(scaleMode) || StringUtils.isTrimEmpty(scaleMode)) {
            // The scale type is set on every bind because views are recycled, and a previous
            // page's FIT_CENTER would otherwise remain.
            if (StringUtils.isLongImage(data.getImgW(), data.getImgH())) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadCoverClipForBanner2(context, "https://img.example/v1/AUTH_PLACEHOLDER/" + data.getUrl(), R.drawable.shape_gray_devider, holder.imageView, data.getImgW(), data.getImgH());
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.loadCoverClipForBanner(context, "https://img.example/v1/AUTH_PLACEHOLDER/" + data.getUrl(), R.drawable.shape_gray_devider, holder.imageView, data.getImgW(), data.getImgH());
            }
        } else {
            if (StringUtils.isLongImage(data.getImgW(), data.getImgH())) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadCoverClipForBanner2(context, "https://img.example/v1/AUTH_PLACEHOLDER/" + data.getUrl(), R.drawable.shape_gray_devider, holder.imageView, data.getImgW(), data.getImgH());
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadCoverClipForBanner(context, "https://img.example/v1/AUTH_PLACEHOLDER/" + data.getUrl(), R.drawable.shape_gray_devider, holder.imageView, data.getImgW(), data.getImgH());
            }
        }

        if (itemClickListener != null) {
            holder.imageView.setOnClickListener(view -> {
                itemClickListener.onBannerItemClicker(view, data, adapterPosition);
            });
        }
    }

    //创建ViewHolder
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is built in code with no layout inflation, and its initial scale type is later
        // replaced in onBindView.
        ImageView imageView = new AppCompatImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if ("0".equals(scaleMode) || StringUtils.isTrimEmpty(scaleMode)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new BannerImageHolder(imageView);
    }

}
