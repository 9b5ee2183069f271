/*
 * Shows emoji in a list that mixes text section titles with image cells, choosing each layout
 * through a multi-type delegate. addMylFooterView adds or removes one footer depending on the
 * paging counts it is given.
 */
package com.fenvino.android.ui.im.emoji

import android.view.LayoutInflater
import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class EmojiSectionAdapter(list: MutableList<EmojiEntity.EmojiBean>?) : BaseDelegateMultiAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(list) {
    /**
     * The delegate must be registered before any binding, because getItemType and the layout
     * lookup both go through it.
     */
    init {
        setMultiTypeDelegate(SectionTypeDelegate())
    }
    /**
     * Starts with an empty mutable list so that items can be added later.
     */
    constructor() : this(mutableListOf())

    /**
     * Maps type 1 to the section title layout and type 0 to the emoji image layout. The numbers
     * must match the checks in getItemType and convert.
     */
    class SectionTypeDelegate : BaseMultiTypeDelegate<EmojiEntity.EmojiBean>() {
        init {
            addItemType(1, R.layout.item_emoji_section_text)
            addItemType(0, R.layout.item_emoji)
        }
        // Items whose section is "header" are shown as text titles
        override fun getItemType(data: List<EmojiEntity.EmojiBean>, position: Int): Int {
            // The comparison is exact and case-sensitive, so a null or differently spelled section
            // falls through to type 0.
            return if (data[position].section == "header") 1 else 0
        }
    }

    fun addMylFooterView(currentPage: Int, total: Int, lineCount: Int, desc: String) {
        // Example: with currentPage 2 and total 20, a data size of 41 is more than 40, so every
        // footer is removed. The footers are also removed when lineCount equals total.
        if (data.size > total * currentPage || lineCount == total) {
            removeAllFooterView()
            return
        }
        // The hasFooterLayout check means repeated calls never add a second footer.
        if (!hasFooterLayout()) {
            // The footer reuses the item_emoji layout. It is inflated with a null parent, so the
            // layout params from its root are not applied.
            val footer = LayoutInflater.from(context).inflate(R.layout.item_emoji, null)
            addFooterView(footer, 0)
        }
    }

    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        // This branch relies on itemViewType, which holds the value getItemType chose for this
        // position.
        if (holder.itemViewType == 1) {
            // Title rows take their text from placeholder, not from section.
            holder.setText(R.id.tv_name, item.placeholder)
        } else {
            ImageUtils.loadFull(
                context,
                "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.staticImg?.url,
                holder.getView<ImageView>(R.id.iv_emoji)
            )
        }
    }
}
