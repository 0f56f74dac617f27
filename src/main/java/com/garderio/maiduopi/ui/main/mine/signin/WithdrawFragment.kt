/*
 * Shows the withdraw page. During creation it reads the amount passed in the arguments under
 * KEY_MONEY, then onPageLoaded sets up the header and the toolbar's rule link.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_withdraw.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WithdrawFragment : BaseFragment(R.layout.fragment_withdraw) {

    companion object {
        const val KEY_MONEY = "WithdrawFragment.KEY_MONEY"
    }

    /**
     * Header amount text; it stays "0.0" when no argument is given.
     */
    private var money = "0.0"

    //初始化 HeaderView
    private fun onPageLoaded() {
        requireView().apply {
            // Tapping the toolbar description only shows a toast with fixed text.
            tv_toolbar_desc.onClick {
                ToastUtil.showMsgFromFragment(this@WithdrawFragment,"规则说明")
            }
            tv_withdraw_header_money.text = money
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ToolbarHelper.setStatusBarMode(it, true) }
    }

    override fun initCreateData() {
        requireView().apply{
            ToolbarHelper.setupToolbar(cl_toolbar)
        }

        money = arguments?.getString(KEY_MONEY) ?: money

        requireView().apply{
            iv_toolbar_back.onClick {
                activity?.onBackPressed()
            }
        }

        // Must run after money is read above, or the header would show the default value.
        onPageLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
