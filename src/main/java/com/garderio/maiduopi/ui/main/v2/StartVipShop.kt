/*
 * Opens the VIP shop screen from the VIP goods layout adapter.
 */
package com.garderio.maiduopi.ui.main.v2

import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import org.jetbrains.anko.internals.AnkoInternals

internal fun VipGoodsLayoutAdapter.startVipShop() {
    AnkoInternals.internalStartActivity(
        fragment.activity ?: return,
        SingleActivity::class.java,
        arrayOf<Pair<String, Any?>>(
            "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
            "FragmentBundle" to null
        )
    )
}
