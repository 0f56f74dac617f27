/*
 * Opens the new-member page from the goods-detail header by starting SingleActivity to host
 * NewMemberFragment. It returns early when the header adapter's fragment has no activity.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.view.View
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.NewMemberFragment
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.internals.AnkoInternals

internal class HeaderNewMemberAction(private val outer: GoodDetailHeaderAdapter) {
    suspend fun CoroutineScope.invoke(it: View?) {
        val activity = outer.fragment.activity ?: return
        val pairs = arrayOf<Pair<String, Any?>>(
            "The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name,
            "FragmentBundle" to null)
        // A null or empty cookie on the application counts as signed out and leads to the login
        // fragment. In that case this call does not open the new-member page afterward.
        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) startLoginFragment(activity)
        else AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, pairs)
    }
}
