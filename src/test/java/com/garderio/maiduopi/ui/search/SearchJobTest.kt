/*
 * Checks the two ways into search. The home search bar starts WebViewActivity. SearchFragment,
 * hosted in a SingleActivity built from an intent that names it in the fragment extra, searches
 * the typed word. Both expect the same url, searchPage, which ends with an empty cate parameter.
 * @After closes the main screen; the second test builds its activity directly.
 */
package com.garderio.maiduopi.ui.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    @After
    fun close() = Jobs.closeMain()

    /**
     * The typed word is not part of this url, so the second test checks the word through the
     * toast.
     */
    private val searchPage = "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="

    @Test
    fun homeSearchBarOpensTheSearchPage() {
        val main = Jobs.openMain()
        Jobs.tap(main.requireViewById<View>(R.id.v_home_search))
        val next = Jobs.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals(searchPage, next.getStringExtra("url"))
    }

    @Test
    fun searchScreenSearchesTheTypedKey() {
        // The extra names SearchFragment as the fragment SingleActivity shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleActivity::class.java)
            .putExtra("The class name of a class that extends BaseFragment", SearchFragment::class.java.name)
        val single = Robolectric.buildActivity(SingleActivity::class.java, intent).setup().get()
        single.requireViewById<EditText>(R.id.et_search_input).setText("苹果")
        Jobs.tap(single.requireViewById(R.id.tv_search_do))
        val next = Jobs.waitFor { shadowOf(single).nextStartedActivity }
        // The typed word appears as the last toast.
        assertEquals("苹果", Jobs.lastToast())
        assertEquals(searchPage, next.getStringExtra("url"))
    }
}
