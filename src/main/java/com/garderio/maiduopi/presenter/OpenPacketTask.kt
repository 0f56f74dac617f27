/*
 * Sends a packet-open request synchronously and tells HomePresenter2's view about the outcome once
 * postToUiThread runs the follow-up block. The view is only touched while isActive is true and the
 * body is non-null. handleErrorCode then gets the status first. A non-1 status or an exception
 * leads to showVipFailed, and success leads to onBannerClick.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class OpenPacketTask(private val call: Call<BaseResponse<RedPacketModel.PacketOpenModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<RedPacketModel.PacketOpenModel>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<RedPacketModel.PacketOpenModel>>>) {
        try {
            // execute blocks, so invoke must not run on a thread that cannot wait for network I/O.
            val body: BaseResponse<RedPacketModel.PacketOpenModel>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    // A true result from handleErrorCode ends processing, so neither showVipFailed
                    // nor onBannerClick is called.
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            // When the failing response has no result, the message passed is an
                            // empty string.
                            presenter.view.showVipFailed(body.status, body.result?.message
                                    ?: "")
                        } else {
                            // On status 1 the PacketOpenModel result is not read; the view only
                            // opens its red packet entry.
                            presenter.view.onBannerClick()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    presenter.view.showVipFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
