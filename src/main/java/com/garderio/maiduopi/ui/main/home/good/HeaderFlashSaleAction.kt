/*
 * Opens the flash-sale list by starting SingleActivity with FlashSaleFragment's class name as the
 * fragment to host and a null bundle. It does nothing when the header adapter's fragment has no
 * activity.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.view.View
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.internals.AnkoInternals

internal class HeaderFlashSaleAction(private val outer: GoodDetailHeaderAdapter) {
    suspend fun CoroutineScope.invoke(it: View?) {
        val activity = outer.fragment.activity ?: return
        AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, arrayOf<Pair<String, Any?>>(
            "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
            "FragmentBundle" to null))
    }
}
