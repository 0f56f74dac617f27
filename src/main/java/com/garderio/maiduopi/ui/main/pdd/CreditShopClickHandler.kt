/*
 * Opens the credit-shop web page in WebViewActivity, passing its address as the "url" extra, using
 * the activity of the adapter's fragment.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

class CreditShopClickHandler(private val adapter: MaiCaiLayoutAdapter) {
    fun onClick(v: View?) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        adapter.fragment.requireActivity().startActivity<WebViewActivity>(
                "url" to "https://www.store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"
        )
    }
}
