/*
 * Binds tribe rows for a multi-select list, where each row shows the tribe's picture, member
 * avatars, name, description, member count and a checkbox. The picture URL is the tribePic value
 * appended to a fixed base path. Tapping the checkbox or the row flips the bean's isChecked and
 * records the bean in the caller-supplied check map, which getChecked returns as is. Tapping the
 * picture opens the tribe's home instead of toggling.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.OverlayAvatarView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.NavigationUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class TribeSelectListAdapter(
    var act: Activity,
    var check: MutableMap<String, TribeListEntity.TribeListBean>
) : MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_tribe_add_list) {

    fun getChecked(): MutableMap<String, TribeListEntity.TribeListBean> {
        return check
    }

    /**
     * The map is keyed by tribeId, so each tribe is stored once. Unchecking still puts the bean
     * in, so readers of the map must look at isChecked to tell selected tribes from deselected
     * ones.
     */
    private fun doCheck(bean: TribeListEntity.TribeListBean) {
        val tribeId = bean.tribeId
        check[tribeId] = bean
    }

    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        ImageUtils.loadCircle(
            act,
            "https://images.example/v1/AUTH_ACCOUNT_ID/" + item.tribePic,
            R.drawable.head,
            holder.getView<ImageView>(R.id.iv_header)
        )
        holder.getView<OverlayAvatarView>(R.id.heads).setDataReverse(item.avatarUrls)
        holder.setText(R.id.tv_name, item.tribeName)
        holder.setText(R.id.tv_desc, item.tribeDesc)
        holder.setText(R.id.tv_member_count, StringUtils.formatNum2W(item.memberNum))
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.check_box)
        checkBox.isChecked = item.isChecked
        checkBox.setOnClickListener {
            item.isChecked = !item.isChecked
            // The checkbox toggles itself on click, and this line sets it back to the item's flag
            // so the view and the bean agree.
            checkBox.isChecked = item.isChecked
            doCheck(item)
        }
        holder.itemView.setOnClickListener {
            item.isChecked = !item.isChecked
            checkBox.isChecked = item.isChecked
            doCheck(item)
        }
        holder.getView<ImageView>(R.id.iv_header).setOnClickListener {
            NavigationUtils.go2TribeHome(act, item.tribeId)
        }
    }
}
