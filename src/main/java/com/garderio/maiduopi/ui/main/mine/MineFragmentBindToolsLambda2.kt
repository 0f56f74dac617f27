package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.ui.web.WebViewActivity

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

/**
 * 积分兑换
 */
internal fun mineFragmentBindToolsLambda2(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.requireActivity().startActivity<WebViewActivity>(
            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists",
            "typePay" to 2
    )
}
