/*
 * Suspending callable, invoked as action(), that opens FlashSaleFragment inside SingleActivity
 * through the fragment of the given FlashSaleAnimatedAdapter, with a null FragmentBundle. Nothing
 * starts when that fragment has no activity.
 */
package com.garderio.maiduopi.ui.main.v2

import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import org.jetbrains.anko.startActivity

class FlashSaleEntryClickAction(private val layoutAdapter: FlashSaleAnimatedAdapter) {
    suspend operator fun invoke() {

        layoutAdapter.fragment.activity?.startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                "FragmentBundle" to null
        )
    }
}
