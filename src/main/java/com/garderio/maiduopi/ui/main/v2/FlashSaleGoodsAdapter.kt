/*
 * Binds each flash-sale good's thumbnail into a list cell. Every tap, whatever the good, opens the
 * flash-sale screen in SingleActivity rather than a page for that item.
 */
package com.garderio.maiduopi.ui.main.v2

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class FlashSaleGoodsAdapter(
        layoutId: Int,
        goods: Array<FlashSaleModel.FlashSaleGoodModel>,
        layoutId2: Int,
        items: List<Any>,
        private val layoutAdapter: FlashSaleAnimatedAdapter
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId2, items) {

    override fun convert(helper: BaseViewHolder?, item: Any) {
        helper ?: return
        // Items must be FlashSaleGoodModel or the cast throws; typing the value as GoodModel is
        // enough because only thumb is read.
        val goodModel: GoodModel = item as FlashSaleModel.FlashSaleGoodModel
        helper.itemView.onClick {
           layoutAdapter.fragment.activity?.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                    "FragmentBundle" to null
            )
        }
        // requireActivity throws IllegalStateException if the fragment is detached; dip(2) turns 2
        // dp into pixels, for example 6 px at density 3.0, before it reaches setImgUrl.
        helper.itemView.findViewById<ImageView>(ViewIds.iv_active_good_img)
                .setImgUrl(goodModel.thumb.orEmpty(), layoutAdapter.fragment.requireActivity().dip(2))
    }

}
