package com.garderio.maiduopi.widget.dialog.signin

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import org.jetbrains.anko.dip

class SignInDetailDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The layout was set in the Builder, so these views can be found here when the dialog is first
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(ViewIds.iv_sign_in_detail_content_bg).setImgUrl("http://img.shop.example/image/wxmini/bg_sign_in_calendar.png")
        findViewById<ImageView>(ViewIds.iv_sign_in_detail_content_fg).setImgUrl("http://img.shop.example/image/wxmini/bg_sign_in_calendar_extended_center.png")
        findViewById<ImageView>(ViewIds.iv_dialog_sign_in_detail_step0).setImgUrl("http://img.shop.example/image/wxmini/img_sign_in_count1.png")
        findViewById<ImageView>(ViewIds.iv_dialog_sign_in_detail_step1).setImgUrl("http://img.shop.example/image/wxmini/img_sign_in_count2.png")
        findViewById<ImageView>(ViewIds.iv_dialog_sign_in_detail_step2).setImgUrl("http://img.shop.example/image/wxmini/img_sign_in_count3.png")
        findViewById<ImageView>(ViewIds.iv_dialog_sign_in_detail_step3).setImgUrl("http://img.shop.example/image/wxmini/img_sign_in_count4.png")
        findViewById<ImageView>(ViewIds.iv_dialog_sign_in_detail_step4).setImgUrl("http://img.shop.example/image/wxmini/img_sign_in_count5.png")
    }

    class Builder(context: Context) {

        private var mDialog: SignInDetailDialog

        private var mLayout: View

        init {
            mDialog = SignInDetailDialog(context)
            mLayout = (context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_sign_in_detail, null, false)

            // Must run before the lookups below, since the bottom-sheet container and
            // mLayout.parent exist only once the layout is attached.
            mDialog.setContentView(mLayout)
            // Looked up through the delegate and null-checked, so a layout without this container
            // skips the block instead of failing.
            val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null){
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior =BottomSheetBehavior.from(bottomSheet)
                behavior.setHideable(true)
            }
            // Unchecked cast: relies on setContentView having given mLayout a parent, otherwise
            // this throws.
            val behavior = BottomSheetBehavior.from(mLayout.parent as View)
            // dip converts 580dp to pixels for the screen density, for example 1160 px at density
            // 2.0.
            behavior.setPeekHeight(context.dip(580))
            (mLayout.parent as View).setBackgroundColor(Color.TRANSPARENT)
        }

        fun create(): SignInDetailDialog {
            return mDialog
        }
    }

}
