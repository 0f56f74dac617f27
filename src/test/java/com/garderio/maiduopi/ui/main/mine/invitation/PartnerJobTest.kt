package com.garderio.maiduopi.ui.main.mine.invitation

import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J50: nothing starts the partner screens, so they are opened in SingleActivity by class name. The first commit
 * leaves them unfinished: the apply screen asks for the invited users but shows none of the answer, and the
 * other two bind no data; what they do is their links.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerJobTest {

    @Test
    fun thePartnerScreensOpenTheirRuleAndGoBack() {
        Jobs.login()
        val apply = Jobs.open(PartnerApplyFragment::class.java)
        Jobs.tap(apply.findViewById<View>(R.id.tv_invitation_apply_rule)!!)
        val rule = shadowOf(apply).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, rule.component!!.className)
        assertEquals("", rule.getStringExtra("url"))

        for ((screen, back) in listOf(apply to R.id.iv_invitation_apply_back,
                Jobs.open(PartnerApplyResultFragment::class.java) to R.id.iv_partner_apply_result_back,
                Jobs.open(PartnerDetailFragment::class.java) to R.id.iv_partner_detail_back)) {
            Jobs.tap(screen.findViewById<View>(back)!!)
            assertTrue(screen.isFinishing)
        }
    }
}
