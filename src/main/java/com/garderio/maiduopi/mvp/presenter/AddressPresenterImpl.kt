/*
 * Turns address-screen actions into network requests and reports each outcome back to the
 * AddressView it was built with. Every public method first calls checkReady, which checks
 * connectivity, creates the two API services on first use and fills in the device id, then builds
 * one Retrofit Call, runs it with a blocking execute() inside executeAsync and handles the result
 * inside postToUiThread. All five methods handle results in the same order: skip if the view is
 * inactive or the body is null, let handleErrorCode take the status, treat any status other than 1
 * as failure, treat a null result as failure with code -1, otherwise report success. Any exception
 * becomes a -1 failure carrying the stack trace text.
 */
package com.garderio.maiduopi.mvp.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.AddressApi
import com.garderio.maiduopi.api.BillApi
import com.garderio.maiduopi.mvp.contract.AddressView
import com.garderio.maiduopi.mvp.contract.AddressPresenter
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.AddressModel

class AddressPresenterImpl(private val view: AddressView) : AddressPresenter {

    /**
     * Both services stay null until the first checkReady call that gets past the network check;
     * the public methods use !! on them only after checkReady has returned true.
     */
    private var addressApi: AddressApi? = null
    private var orderApi: BillApi? = null

    /**
     * Registers this presenter with the view during construction, before any service exists, so
     * whatever the view calls first goes through checkReady.
     */
    init {
        view.setPresenter(this)
    }

    /**
     * @return：  true：具备基本的请求条件（网络、deviceId等）
     *          false： 无网络
     */
    private fun checkReady(): Boolean {
        val context = view.viewContext
        // A null viewContext skips the network check, so the method carries on as if online
        // instead of showing the no-network state.
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            view.showNoNetwork()
            return false
        }
        if (addressApi == null) addressApi = RetrofitClient.retrofit.create(AddressApi::class.java)
        if (orderApi == null) orderApi = RetrofitClient.retrofit.create(BillApi::class.java)
        // The device id lives in the shared AppLog object and is loaded at most once while it is
        // non-empty; with no context it is set to "" so a later call tries to load it again.
        if (AppLog.deviceId.isEmpty())
            AppLog.deviceId = view.viewContext?.let { AppLog.loadDeviceId(it) } ?: ""
        return true
    }

    override fun deleteAddress(id: String) {
        if (!checkReady()) return
        // The !! holds because checkReady has just created addressApi if it was missing.
        val call = addressApi!!.requestDeleteAddress(id)
        call.executeAsync {
            try {
                // A Retrofit Call can be executed only once, so each request builds a new Call;
                // body() is null for a non-2xx HTTP response, and the UI block below then does
                // nothing.
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive && response != null) {
                        val context = view.viewContext
                        // When handleErrorCode returns true for the status, return@postToUiThread
                        // leaves only this lambda and no other view callback runs.
                        if (context != null && handleErrorCode(context, response.status))
                            return@postToUiThread
                        if (response.status != 1) {
                            // Prefers the server's message and falls back to the literal when
                            // result or its message is null.
                            val errorMsg = response.result?.message ?: "删除失败"
                            view.showLoadFailed(response.status, errorMsg)
                        } else {
                            // Status 1 with a null result still counts as failure and is reported
                            // with code -1.
                            if (response.result == null) view.showLoadFailed(-1, "返回空数据")
                            else {
                                val successMsg = response.result?.message ?: "删除成功"
                                view.showDeleteSucceed(successMsg)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Also catches the IOException that execute() throws on network failure; the full
                // stack trace string becomes the message shown to the view.
                postToUiThread {
                    if (view.isActive) {
                        view.showLoadFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    // Printing happens whether or not the view is still active.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads the address list; errors here are reported through showDeleteFailed, using the same
     * status and null-result rules as the other methods.
     */
    override fun start() {
        if (!checkReady()) return
        val call = addressApi!!.requestAddressList()
        call.executeAsync {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive && response != null) {
                        val context = view.viewContext
                        if (context != null && handleErrorCode(context, response.status))
                            return@postToUiThread
                        if (response.status != 1) {
                            view.showDeleteFailed(response.status, "获取失败")
                        } else {
                            if (response.result == null) view.showDeleteFailed(-1, "返回空数据")
                            else view.showAddresses(response.result ?: arrayOf())
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showDeleteFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every null field of the model is sent as "", so a model with only realname set sends seven
     * empty strings plus that name.
     */
    override fun saveAddress(addressModel: AddressModel) {
        if (!checkReady()) return
        val id = addressModel.id ?: ""
        val realname = addressModel.realname ?: ""
        val mobile = addressModel.mobile ?: ""
        val address = addressModel.address ?: ""
        val province = addressModel.province ?: ""
        val city = addressModel.city ?: ""
        val area = addressModel.area ?: ""
        val isdefault = addressModel.isdefault ?: ""
        val call = addressApi!!.requestEditAddress(id, realname, mobile, address, province, city, area, isdefault)
        call.executeAsync {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive && response != null) {
                        val context = view.viewContext
                        if (context != null && handleErrorCode(context, response.status))
                            return@postToUiThread
                        if (response.status != 1) {
                            val errorMsg = response.result?.message ?: "保存失败"
                            view.showAddressFailed(response.status, errorMsg)
                        } else {
                            if (response.result == null) view.showAddressFailed(-1, "返回空数据")
                            else view.showSaveSucceed(addressModel.id ?: "")
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showAddressFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun updateAddress(type: String, orderId: String, addressModel: AddressModel) {
        if (!checkReady()) return
        // Maps the type label to the code the server expects: exactly that literal gives "2", and
        // any other value, including "", gives "1".
        val typeStr = if (type == "一元购一元支持" ) "2" else "1"
        val realname = addressModel.realname ?: ""
        val mobile = addressModel.mobile ?: ""
        val address = addressModel.address ?: ""
        val province = addressModel.province ?: ""
        val city = addressModel.city ?: ""
        val area = addressModel.area ?: ""
        val isdefault = addressModel.isdefault ?: ""
        // Unlike saveAddress this sends the order id and type code and no address id; the new id
        // comes back in the response.
        val call = addressApi!!.requestSaveAddress(typeStr, orderId, realname, mobile, address, province, city, area, isdefault)
        call.executeAsync {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive && response != null) {
                        val context = view.viewContext
                        if (context != null && handleErrorCode(context, response.status))
                            return@postToUiThread
                        if (response.status != 1) {
                            val errorMsg = response.result?.message ?: "保存失败"
                            view.showAddressFailed(response.status, errorMsg)
                        } else {
                            if (response.result == null) view.showAddressFailed(-1, "返回空数据")
                            else{
                                // The !! holds because the line above has just ruled out a null
                                // result.
                                val addressId = response.result!!.addressId
                                view.showSaveSucceed(addressId ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showAddressFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setDefaultAddress(type: String, orderId: String, addressId: String) {
        if (!checkReady()) return
        val typeStr = if (type == "一元购一元支持" ) "2" else "1"
        // Goes through orderApi rather than addressApi and uses the same type mapping as
        // updateAddress.
        val call = orderApi!!.updateOrderAddress(typeStr, orderId, addressId)
        call.executeAsync {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive && response != null) {
                        val context = view.viewContext
                        if (context != null && handleErrorCode(context, response.status))
                            return@postToUiThread
                        if (response.status != 1) {
                            val errorMsg = response.result?.message ?: "获取失败"
                            view.showSetDefaultFailed(response.status, errorMsg)
                        } else {
                            if (response.result == null) view.showSetDefaultFailed(-1, "返回空数据")
                            else view.showSetDefaultSucceed(addressId)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showSetDefaultFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
