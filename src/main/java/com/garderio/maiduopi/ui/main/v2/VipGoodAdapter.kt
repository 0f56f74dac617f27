/*
 * Binds one VIP goods item per VipModel.VipGoodModel, using resId over goods: a thumbnail, a
 * price, and a click that opens the VIP shop through the owning VipGoodsLayoutAdapter's fragment.
 */
package com.garderio.maiduopi.ui.main.v2

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipGoodAdapter(
    layoutResId: Int,
    data: Array<out Any>,
    @LayoutRes val resId: Int, val goods: List<VipModel.VipGoodModel>, val animatedAdapter: VipGoodsLayoutAdapter
) : BaseQuickAdapter<VipModel.VipGoodModel, BaseViewHolder>(resId, goods) {
    /**
     * A null holder skips the item, but a null item throws NullPointerException at the !! below.
     */
    override fun convert(helper: BaseViewHolder?, item: VipModel.VipGoodModel?) {
        val helper = helper ?: return

        val model = item!!

        with(helper.itemView) {
            onClick {
                // This is the same launch as startVipShop; when the fragment has no activity, the
                // click does nothing.
                AnkoInternals.internalStartActivity(
                    animatedAdapter.fragment.activity ?: return@onClick,
                    SingleActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                )
            }
            // A missing thumb is passed as an empty string, and the last argument is 2 dp
            // converted to pixels. requireActivity throws IllegalStateException if the fragment is
            // detached when this item binds.
            findViewById<ImageView>(ViewIds.iv_vip_active_good_img).apply {
                setImgUrl(
                    this,
                    model.thumb ?: "",
                    animatedAdapter.fragment.requireActivity().dip(2)
                )
            }
            findViewById<TextView>(ViewIds.tv_vip_active_good_price).apply {
                text = "￥${model.one_level_price}"
            }
        }

    }
}
