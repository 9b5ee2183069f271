/*
 * Shows a section title and a stack of swipeable goods cards for the discovery page. initView
 * inflates the layout and binds an inner adapter to the goods list. It then wires a
 * CardItemTouchHelperCallback and a CardLayoutManager around that same list, so swiping and
 * drawing use one data set. Each swiped card is appended back to the end of goods. setData
 * replaces the list contents from a FoundBean and refreshes the cards.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundGoodsAdapter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.card.CardItemTouchHelperCallback;
import com.fenvino.card.CardLayoutManager;
import com.fenvino.card.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页商品组件
 */
public class FoundGoodsView extends RelativeLayout {
    private TextView titleView;

    private RecyclerView goodsList;

    private CardItemTouchHelperCallback cardCallback;
    private ItemTouchHelper touchHelper;
    private CardLayoutManager layoutManager;

    /**
     * This one backing list is read by GoodsAdapter and handed to the card callback. It is
     * cleared, refilled and appended to in place but never reassigned, so both keep pointing at
     * the same list.
     */
    private List<FoundEntity.GoodEntity> goods = new ArrayList<>();


    public FoundGoodsView(Context context) {
        this(context,null);
    }

    public FoundGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext){
        this.inflate(mContext, R.layout.item_found_layout_goods,this);
        titleView  = findViewById(R.id.tv_title);
        goodsList = findViewById(R.id.recycle_goods);



        FoundGoodsAdapter adapter = new FoundGoodsAdapter();
        goodsList.setAdapter(
                new GoodsAdapter()
        );
        // Nested scrolling is off so the card list does not take scroll events from an enclosing
        // scroll container.
        goodsList.setNestedScrollingEnabled(false);
//        卡片效果
        cardCallback = new CardItemTouchHelperCallback<>(
                getContext(),
                goodsList.getAdapter(),
                goods
        );
        // The touch helper is built from the callback, passed to the layout manager, and only then
        // attached to the list.
        touchHelper = new ItemTouchHelper(cardCallback);
        layoutManager = new CardLayoutManager(goodsList, touchHelper);

        goodsList.setLayoutManager(layoutManager);
        touchHelper.attachToRecyclerView(goodsList);

        cardCallback.setOnSwipedListener(new OnSwipeListener<FoundEntity.GoodEntity>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, FoundEntity.GoodEntity o, int direction) {
                //手动滑动或者自动滑动删除一个，在列表尾部添加一个
                goods.add(o);
                // The refresh is posted so it runs on the UI thread after the current swipe
                // callback returns, not in the middle of it.
                goodsList.post(()-> {
                            goodsList.getAdapter().notifyDataSetChanged();
                        }
                );

            }

            @Override
            public void onSwipedClear() {

            }
        });
    }


    public void setData(FoundEntity.FoundBean foundBean){
        // A null bean empties the cards and keeps the old title. A bean with no goods rows sets
        // the title but shows no cards.
        goods.clear();
        if(foundBean != null){
            titleView.setText(foundBean.getName());

            FoundEntity.Goods gn = foundBean.getGoods();
            if (gn != null && gn.getRows() != null)
                goods.addAll(gn.getRows());


        }
        goodsList.getAdapter().notifyDataSetChanged();
    }

    private class GoodsAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return goods.size();

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView coverView = ((GoodsViewHolder)holder).cover;

            // Each cover URL is a fixed base address followed by the row's goods path. The image
            // is drawn with rounded corners into the card's cover view.
            ImageUtils.loadRoundClipMiddle(
                    getContext(),
                    "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/"+goods.get(position).getGoodsPath(),
                    R.drawable.shape_gray_devider,
                    coverView,4.0F);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_goods, parent, false);
            return new GoodsViewHolder(item);
        }

        /**
         * Holds the single cover image that each card shows.
         */
        class GoodsViewHolder extends RecyclerView.ViewHolder{

            ImageView cover;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.iv_cover);
            }
        }



    }

}
