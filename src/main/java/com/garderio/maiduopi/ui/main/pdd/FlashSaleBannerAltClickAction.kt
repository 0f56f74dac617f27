/*
 * Performs the same navigation as a tap on the flash-sale banner. Invoking the object opens
 * FlashSaleFragment in SingleActivity with a null bundle, and does nothing while the fragment has
 * no activity.
 */
package com.garderio.maiduopi.ui.main.pdd

import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import org.jetbrains.anko.startActivity

class FlashSaleBannerAltClickAction(private val fragment: PDDHomeContentTempFragment) {
    operator fun invoke() {
        fragment.activity?.let { activity ->
            activity.startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                "FragmentBundle" to null
            )
        }
    }
}
