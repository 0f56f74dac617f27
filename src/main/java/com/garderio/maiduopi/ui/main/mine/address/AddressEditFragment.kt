/*
 * Shows a two-row form for creating or editing a shipping address and sends the result to an
 * AddressPresenter. initViews reads the fragment arguments into editType, addressModel, orderId
 * and oneBuyType. It then builds a vLayout list with a top row for name, phone, region and street,
 * and a second row holding the default switch. The bound rows are kept in rootView2 and
 * defaultSwitch, and the region picker writes province, city and area, so saveAddress can later
 * read the whole form from them. Presenter callbacks such as showSaveSucceed and showDeleteSucceed
 * set finished before going back, which stops isLazyEnabled from showing the save prompt.
 */
package com.garderio.maiduopi.ui.main.mine.address

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.gson.Gson
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.mvp.contract.AddressPresenter
import com.garderio.maiduopi.mvp.contract.AddressView
import com.garderio.maiduopi.mvp.presenter.AddressPresenterImpl
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.getColorByRes
import com.garderio.maiduopi.newbase.showAddressPickerDialog
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the AddressView for the presenter: getViewContext hands over the host activity and
 * isActive reports whether the fragment is added.
 */
class AddressEditFragment : BaseFragment(R.layout.fragment_edit_address), AddressView {

    private var presenter: AddressPresenter? = null

    private var addressModel: AddressModel? = null
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Item view of the top row, stored when that row binds; saveAddress returns early while it is
     * still null.
     */
    private var rootView2: View? = null

    /**
     * Switch from the second row, stored when that row binds; while it is null saveAddress treats
     * it as off and sends isdefault "0".
     */
    private var defaultSwitch: Switch? = null

    /**
     * Becomes true only after a save or delete succeeds or the user declines to save, and
     * isLazyEnabled returns it.
     */
    private var finished = false

    /**
     * Mode string read from the arguments that is also shown as the toolbar title; the literal
     * "修改收货地址" selects edit mode, while "新建收货地址" selects creation in saveAddress.
     */
    private var editType = "新建收货地址"

    /**
     * 一元购一元支持
     */
    private var oneBuyType = "一元购一元支持"

    /**
     * 订单Id
     */
    private var orderId = ""

    /**
     * Region parts sent with the address: they are filled from addressModel when the top row binds
     * in edit mode, and overwritten whenever the picker returns.
     */
    private var province = ""

    private var city = ""

    private var area = ""

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun setPresenter(presenter: AddressPresenter) {
        this.presenter = presenter
    }


    //<editor-fold desc="绑定UI">

    private fun bindCenterView() {
        val loadAnimation = FadeAnimator()
        val interpolator = AccelerateInterpolator()
        val context = activity ?: return
        // Adds the second section, a single fade-in row whose switch is pre-checked only in edit
        // mode when addressModel.isdefault is "1"; the 48 matches a key given to
        // setMaxRecycledViews in initViews.
        delegateAdapter?.addAdapter(
                object : AnimatedLayoutAdapter<Any?>(
                        context,
                        LinearLayoutHelper(),
                        R.layout.item_address_edit_second,
                        arrayListOf(1),
                        48
                ) {

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                        super.onBindViewHolder(holder, position, item)
                        val type = item as Int
                        defaultSwitch = holder.itemView.findViewById(ViewIds.s_address_edit_second)
                        if (editType == "修改收货地址") {
                            defaultSwitch?.isChecked = addressModel?.isdefault == "1"
                        }

                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)

                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }
                }.apply {
                    mLoadAnimation = loadAnimation

                    mAlwaysOpenAnimation = true
                }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindTopView() {
        val loadAnimation = FadeAnimator()
        val interpolator = AccelerateInterpolator()
        val context = activity ?: return
        // Adds the top section with a single row; in edit mode it is filled from addressModel, and
        // in both modes tapping the region text opens the address picker.
        delegateAdapter?.addAdapter(
                object : AnimatedLayoutAdapter<Any?>(
                        context,
                        LinearLayoutHelper(),
                        R.layout.item_address_edit_top,
                        arrayListOf(1),
                        32
                ) {

                    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
                        super.onBindViewHolder(holder, position, item)
                        val type = item as Int
                        rootView2 = holder.itemView

                        if (editType == "修改收货地址" && addressModel != null) {
                            val etName = holder.itemView.findViewById<EditText>(ViewIds.et_address_edit_top_name)
                            etName.setText(addressModel?.realname ?: "")
                            val etPhone = holder.itemView.findViewById<EditText>(ViewIds.et_address_edit_top_phone)
                            etPhone.setText(addressModel?.mobile ?: "")
                            val etArea = holder.itemView.findViewById<TextView>(ViewIds.et_address_edit_top_area)
                            // The region text is the three parts joined without separators, so
                            // province A, city B and area C show as ABC; any missing part becomes
                            // empty.
                            etArea.text = "${addressModel?.province ?: ""}${addressModel?.city ?: ""}${addressModel?.area
                                    ?: ""}"
                            val etAddress = holder.itemView.findViewById<EditText>(ViewIds.et_address_edit_top_address)
                            etAddress.setText(addressModel?.address ?: "")

                            // area
                            province = addressModel?.province ?: province
                            city = addressModel?.city ?: city
                            area = addressModel?.area ?: area
                        }

                        val etArea = holder.itemView.findViewById<TextView>(ViewIds.et_address_edit_top_area)

                        etArea.onClick {
                            // The picker result is read by index 0, 1 and 2 as province, city and
                            // area, and the label is then rewritten from the new values.
                            activity?.showAddressPickerDialog { addressList, _ ->
                                province = addressList[0]
                                city = addressList[1]
                                area = addressList[2]

                                holder.itemView.findViewById<TextView>(ViewIds.et_address_edit_top_area).text = "$province$city$area"
                            }
                        }
                    }

                    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                        super.onViewAttachedToWindow(holder)

                    }

                    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                        super.onViewDetachedFromWindow(holder)
                    }

                    override fun onHolderCreated(holder: BaseViewHolder2) {
                    }

                    override fun getAnimationInterpolator(): Interpolator {
                        return interpolator
                    }

                    override fun isOpenAnimation(): Boolean {
                        return true
                    }

                    override fun modifyAnimationDuration(): Long {
                        return 300
                    }
                }.apply {
                    mLoadAnimation = loadAnimation

                    mAlwaysOpenAnimation = true
                }
        )
    }

    private fun readArguments() {
        try {
            arguments?.run {
                // Every key falls back to the current field value, so a missing argument keeps the
                // defaults.
                editType = getString("AddressCreateFragment.KEY_EDIT_TYPE", editType)

                when (editType) {
                    "修改收货地址" -> {
                        // Only edit mode parses the address JSON; creation mode instead reads the
                        // order id and the one-buy type.
                        addressModel = Gson().fromJson(getString("AddressCreateFragment.KEY_EDIT_ADDRESS", ""), AddressModel::class.java)
                    }
                    else -> {
                        orderId = getString("AddressCreateFragment.KEY_EDIT_ORDER_ID", orderId)
                        oneBuyType = getString("AddressCreateFragment.KEY_EDIT_ONE_BUY_TYPE", oneBuyType)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing is printed, and the fields keep whatever values
            // were set before it.
            e.printStackTrace()
        }
    }
//</editor-fold>

    //<editor-fold desc="交互事件">
    override fun isLazyEnabled(): Boolean {
        // Returns false and opens the save prompt on every call until finished is set; after that
        // it returns true without a dialog.
        if (!finished) {
            showBackSaveDialog()
        }
        return finished
    }

    private fun saveAddress() {
        // The form is read back from the stored top row rather than from addressModel.
        val rootView = rootView2 ?: return
        val etName = rootView.findViewById<EditText>(ViewIds.et_address_edit_top_name)?.text?.toString() ?: ""
        val etPhone = rootView.findViewById<EditText>(ViewIds.et_address_edit_top_phone)?.text?.toString() ?: ""
        val etArea = rootView.findViewById<TextView>(ViewIds.et_address_edit_top_area)?.text?.toString() ?: ""
        val etAddress = rootView.findViewById<EditText>(ViewIds.et_address_edit_top_address)?.text?.toString() ?: ""
        val defaultSwitch = defaultSwitch?.isChecked == true

        // Fields are checked in the order name, phone, region, street, and only the first empty
        // one is reported; with the name filled and the phone empty, the toast asks for the phone
        // and nothing is sent.
        when {
            etName.isEmpty() -> ToastUtil.showMsgFromFragment(this, "请输入收货人姓名")
            etPhone.isEmpty() -> ToastUtil.showMsgFromFragment(this, "请输入手机号码")
            etArea.isEmpty() -> ToastUtil.showMsgFromFragment(this, "请输入所在地区")
            etAddress.isEmpty() -> ToastUtil.showMsgFromFragment(this, "请输入详细地址")

            else -> {
                // Loading stays visible until a presenter callback, or the missing-model branch
                // below, calls hideLoading.
                showLoading()

                if (editType == "新建收货地址") {
                    // Creation mode builds a new AddressModel and passes it to updateAddress
                    // together with oneBuyType and orderId.
                    presenter?.updateAddress(oneBuyType,
                            orderId,
                            AddressModel(
                                    mobile = etPhone,
                                    realname = etName,
                                    province = province,
                                    city = city,
                                    area = area,
                                    address = etAddress,
                                    isdefault = if (defaultSwitch) "1" else "0"
                            )
                    )

                } else {
                    // Edit mode writes the form into the existing addressModel in place before
                    // passing it to saveAddress; if there is no model, loading is hidden and the
                    // method returns without calling the presenter.
                    presenter?.saveAddress(addressModel?.apply {
                        realname = etName
                        mobile = etPhone
                        isdefault = if (defaultSwitch) "1" else "0"
                        address = etAddress
                        //修改地址  详细
                        province = this@AddressEditFragment.province
                        city = this@AddressEditFragment.city
                        area = this@AddressEditFragment.area
                    } ?: run {
                        hideLoading()
                        return
                    })
                }
            }
        }
    }

    private fun showBackSaveDialog() {
        activity?.run {
            // Prompt opened by isLazyEnabled; touching outside it does not dismiss it, so the user
            // must choose one of its two buttons.
            HintDialog
                    .BuilderText(this)
                    .setContent(content = "是否保存本次修改的信息？")
                    .addSubmitListener("保存") {
                        // Saving does not set finished here; showSaveSucceed does that once the
                        // presenter reports success, and then goes back.
                        saveAddress()
                    }
                    .addCancelListener("不保存") {
                        // finished is set before onBackPressed, so the next isLazyEnabled call
                        // returns true and does not reopen this dialog.
                        finished = true
                        activity?.onBackPressed()
                    }
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show()
        }
    }

    private fun hideLoading() = dismissLoading()

    override fun showAddressFailed(code: Int, msg: String) {
        hideLoading()
        // Negative codes are shown with the code in front, so code -1 with message "timeout" gives
        // "-1:timeout"; other codes show the message alone.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showLoadFailed(code: Int, msg: String) {
        hideLoading()
        // Uses the same formatting as showAddressFailed.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showNoNetwork() {
        hideLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showSaveSucceed(id: String) {
        hideLoading()
        ToastUtil.showMsgFromFragment(this, "保存成功")
        // finished is set before going back, as in the decline path of the save prompt.
        finished = true
        activity?.onBackPressed()
    }

    override fun showDeleteSucceed(msg: String) {
        hideLoading()
        ToastUtil.showMsgFromFragment(this, "删除成功")
        finished = true
        activity?.onBackPressed()
    }

//</editor-fold>

    //<editor-fold desc="View">
    override fun initViews() {
        // The presenter is null only before the first run, because AddressPresenterImpl registers
        // itself at the end of this block; the check keeps the setup from running a second time.
        if (this.presenter == null) {
            ToolbarHelper.setupToolbar(requireView().findViewById<ConstraintLayout>(ViewIds.cl_tool_bar))
            // Arguments are read first because editType decides the title, the delete menu and how
            // both rows bind.
            readArguments()
            activity?.run {
                val title = editType

                findViewById<ImageView>(ViewIds.iv_tool_bar_back)?.onClick {
                    onBackPressed()
                }
                findViewById<TextView>(ViewIds.tv_tool_bar_title)?.text = title
            }
            delegateAdapter = activity?.let {
                // Keys 32 and 48 are the numbers passed to the two section adapters, and each is
                // allowed one recycled view, which fits the single row each section shows.
                it.bindVLayout(requireView().findViewById<RecyclerView>(ViewIds.rv_address_edit), RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(32, 1)
                    setMaxRecycledViews(48, 1)
                })
            }
            // The top row is added before the switch row, which fixes their order in the list.
            bindTopView()
            bindCenterView()
            requireView().findViewById<TextView>(ViewIds.tv_address_edit_add_address).onClick {
                saveAddress()
            }
            // the presenter registers itself through setPresenter
            AddressPresenterImpl(this)

            // Only edit mode shows a delete menu item; creation mode hides it.
            if (editType == "修改收货地址") {
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).text = "删除"
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).textSize = 14f
                // Falls back to a fixed color if the activity is gone.
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).setTextColor(activity?.getColorByRes(R.color.colorPrimaryText)
                        ?: Color.parseColor("#333333"))
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).onClick {
                    showDeleteDialog()
                }
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_tool_bar_menu).visibility = View.GONE
            }
        }
    }

    private fun showDeleteDialog() {
        activity?.run {
            HintDialog
                    .BuilderText(this)
                    .setContent(content = "确认删除地址吗？")
                    .addSubmitListener("删除") {
                        showLoading()

                        // Sends the id of the parsed address, or an empty string if there is none;
                        // on success showDeleteSucceed closes the screen.
                        presenter?.deleteAddress(addressModel?.id ?: "")
                    }
                    .create()
                    .show()
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // Applies the status bar mode again each time the fragment resumes.
            ToolbarHelper.setStatusBarMode(it, true)
        }
    }
//</editor-fold>

    //<editor-fold desc="伴随对象">
    companion object {
    }
//</editor-fold>
}
