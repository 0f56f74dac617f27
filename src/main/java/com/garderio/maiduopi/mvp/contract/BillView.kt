/*
 * Declares the bill screen's callbacks for bill lists, addresses, bill details of each kind, and
 * the outcomes of bill actions such as delete, cancel, pay, refund, confirm receipt and waybill
 * update. Every member has an empty default body, so an implementer overrides only the callbacks
 * its screen shows, and any others do nothing when called. Each failure callback takes a numeric
 * code and a message, and each action has its own failure callback, so a screen can react to one
 * failure without touching the others.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.model.VipModel

interface BillView : BaseView<GoodsPresenter> {
    /**
     * 显示消息
     * @param msg
     */
    fun showMessage(msg: String) {}

    /**
     * Toast
     * @param msg
     */
    fun showToast(msg: String) {}

    /**
     * 账单列表
     * @param bills
     */
    fun showBills(bills: Array<BillModel>) {}

    /**
     * 获取账单列表失败
     * @param code
     * @param msg
     */
    fun showBillsFailed(code: Int, msg: String) {}

    /**
     * 地址列表加载成功
     * @param addressList
     */
    fun showAddresses(addressList: Array<AddressModel>) {}

    /**
     * 获取地址列表失败
     * @param code
     * @param msg
     */
    fun showAddressFailed(code: Int, msg: String) {}

    /**
     * 账单详情
     * @param billInfo
     */
    fun showBonusBillDetail(billInfo: BonusModel.BillInfo) {}

    /**
     * 获取账单详情失败
     */
    fun showBillDetailFailed(code: Int, msg: String) {}

    /**
     * 获取某个状态的账单总数失败
     */
    fun showBillTotalFailed(code: Int, msg: String) {}

    /**
     * 删除账单失败
     */
    fun showDeleteFailed(code: Int, msg: String) {}

    /**
     * 取消支付失败
     */
    fun showCancelFailed(code: Int, msg: String) {}

    /**
     * 保存支付日志失败
     */
    fun showSaveFailed(code: Int, msg: String) {}

    /**
     * 获取支付参数失败
     */
    fun showPayFailed(code: Int, msg: String) {}

    /**
     * 退款失败
     */
    fun showRefundFailed(code: Int, msg: String) {}

    /**
     * 确认收货失败
     */
    fun showConfirmFailed(code: Int, msg: String) {}

    /**
     * 更新运单失败
     */
    fun showUpdateFailed(code: Int, msg: String) {}

    /**
     * 创建圈子失败
     * @param code
     * @param msg
     */
    fun showCreateFailed(code: Int, msg: String) {}

    /**
     * There is one callback per bill model type, and a caller picks the one that matches the kind
     * of bill it fetched.
     */
    fun showOneBuyBill(billModel: OneBuyModel.BillModel) {}

    fun showBonusBill(billInfo: BonusModel.BillInfo) {}

    fun showFlashSaleBill(billInfo: FlashSaleModel.BillInfo) {}

    fun showVipBill(billInfo: VipModel.BillInfo) {}

    /**
     * 隐藏进度
     */
    fun hideLoading() {}

    /**
     * These are generic success and error text outlets, separate from the per-action failure
     * callbacks above, which also carry a code.
     */
    fun showSuccess(msg: String) {}

    fun showError(msg: String) {}
}
