/*
 * Exercises the address list and editor as the flash-sale bill opens them, and checks each result
 * against the server's address list for the same session. chooser opens the list and waits for its
 * add button to be bound. editor clicks a view on a given screen and returns the editor that click
 * opens, once its fields exist. addresses reads the saved addresses back for the assertions.
 */
package com.garderio.maiduopi.ui.main.mine.address

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.bill.FlashSaleBillFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AddressJobTest {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the login happens
     * before session is read.
     */
    init { Jobs.login() }
    private val session = Jobs.session()

    /** The address list, as the flash-sale bill opens it, once loaded. */
    private fun chooser(): SingleActivity {
        // The bill type marks the list as opened for a flash-sale bill, which is where a chosen
        // address ends up.
        val activity = Jobs.open(AddressChooseFragment::class.java, Bundle().apply { putString("AddressChooseFragment.KEY_BILL_TYPE", "限时秒杀") })
        Jobs.waitUntil { activity.findViewById<View>(R.id.tv_address_choose_add_address)!!.hasOnClickListeners() }
        return activity
    }

    private fun editor(from: SingleActivity, click: Int): SingleActivity {
        from.findViewById<View>(click)!!.performClick()
        val activity = MoneyJobs.open(MoneyJobs.awaitOpened(from, AddressEditFragment::class.java))
        Jobs.waitUntil { activity.findViewById<EditText>(R.id.et_address_edit_top_name) != null }
        return activity
    }

    private fun SingleActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun SingleActivity.save() = findViewById<View>(R.id.tv_address_edit_add_address)!!.performClick()
    private fun addresses(): List<JsonObject> = Jobs.call("mdp_crowdfunding.api.addressList", session)["result"].asJsonArray.map { it.asJsonObject }

    @Test
    fun aNewAddressIsKeptAndThenChosenForTheBill() {
        val edit = editor(chooser(), R.id.tv_address_choose_add_address)
        edit.type(R.id.et_address_edit_top_name, "张三")
        edit.type(R.id.et_address_edit_top_phone, "13800000000")
        edit.findViewById<View>(R.id.et_address_edit_top_area)!!.performClick()
        for (item in listOf(2, 0, 1)) { // 广东省 广州市 天河区
            // Each pick opens the next list dialog, so every click waits for a showing dialog
            // first.
            Jobs.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        }
        assertEquals("广东省广州市天河区", edit.findViewById<TextView>(R.id.et_address_edit_top_area)!!.text.toString())
        edit.type(R.id.et_address_edit_top_address, "人民路1号")
        edit.save()
        // The editor finishes itself after a successful save.
        Jobs.waitUntil { Jobs.lastToast() == "保存成功" && edit.isFinishing }
        // single fails unless exactly one address was saved.
        val kept = addresses().single()
        assertEquals(listOf("张三", "13800000000", "广东省", "广州市", "天河区", "人民路1号"),
            listOf("realname", "mobile", "province", "city", "area", "address").map { kept[it].asString })

        val choose = chooser()
        // Tapping the name's parent row chooses the address and closes the list.
        choose.findViewById<View>(R.id.tv_address_choose_name)!!.let { (it.parent as View).performClick() }
        Jobs.waitUntil { choose.isFinishing }
        // The chosen id reaches the bill through the static pendingAddressId.
        assertEquals(kept["id"].asString, FlashSaleBillFragment.pendingAddressId)
    }

    @Test
    fun anAddressIsEditedInPlace() {
        // The address is added by a direct call, so the list opens with it already present.
        Jobs.call("mdp_crowdfunding.api.addAddress", session, "realname" to "张三", "mobile" to "13800000000",
            "province" to "广东省", "city" to "广州市", "area" to "天河区", "address" to "人民路1号")
        val choose = chooser()
        Jobs.waitUntil { Jobs.texts(choose.window.decorView).contains("广东省广州市天河区 人民路1号") }
        val edit = editor(choose, R.id.iv_address_choose_edit)
        assertEquals("张三", edit.findViewById<EditText>(R.id.et_address_edit_top_name)!!.text.toString())
        edit.type(R.id.et_address_edit_top_address, "中山路2号")
        edit.save()
        Jobs.waitUntil { Jobs.lastToast() == "保存成功" }
        // Still a single address, with the new street and an unchanged name and area, so saving
        // edited it rather than adding another.
        assertEquals(listOf("张三", "天河区", "中山路2号"), addresses().single().let { a -> listOf("realname", "area", "address").map { a[it].asString } })
    }

    @Test
    fun everyFieldIsAskedForBeforeSaving() {
        val edit = editor(chooser(), R.id.tv_address_choose_add_address)
        // Each save on an incomplete form must toast its first missing field, which is then filled
        // with 1 before the next save; area has no text field, so its entry uses 0, which the fill
        // skips. For example, the first pass saves an empty form and is asked for the name, the
        // name is set, and the second pass is asked for the phone.
        for ((field, asked) in listOf(R.id.et_address_edit_top_name to "请输入收货人姓名", R.id.et_address_edit_top_phone to "请输入手机号码",
                0 to "请输入所在地区")) {
            edit.save()
            Jobs.waitUntil { Jobs.lastToast() == asked }
            if (field != 0) edit.type(field, "1")
        }
        // None of the incomplete saves reached the server.
        assertTrue(addresses().isEmpty())
    }
}
