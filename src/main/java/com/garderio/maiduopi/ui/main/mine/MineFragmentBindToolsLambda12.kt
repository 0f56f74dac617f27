/*
 * Returns a click handler that opens SingleActivity hosting AboutUsFragment, with no bundle.
 * Unlike the other handlers, it needs no stored cookie.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.setting.AboutUsFragment

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

/**
 * 关于我们
 */
internal fun mineFragmentBindToolsLambda12(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.activity?.let {
        // If the fragment has no activity, the click does nothing.
        it.startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to AboutUsFragment::class.java.name,
                "FragmentBundle" to null
        )
    }
}
