/*
 * Requests a verification code and reports the outcome to the presenter's view. invoke executes
 * the call synchronously, then on the UI thread skips inactive views and lets handleErrorCode
 * consume the status. It then shows either a failure via showRegisterFailed or a message via
 * showMessage. No push setup or follow-on login is started here.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

/**
 *  获取验证码回调
 */
class SendVerifyCodeAction(private val call: Call<BaseResponse<LoginModel.VerifyCodeModel>>, private val _presenter: LoginPresenterImpl) : Function1<WeakRefHolder<Call<BaseResponse<LoginModel.VerifyCodeModel>>>, Unit> {
    override fun invoke(weakRefHolder: WeakRefHolder<Call<BaseResponse<LoginModel.VerifyCodeModel>>>) {

        try {
            // Blocking call that must not run on the UI thread; a null body leaves the view
            // untouched.
            val baseResponse = call.execute().body()
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive &&
                        baseResponse != null) {

                    val context = _presenter.view.viewContext
                    if (context != null && handleErrorCode(context, baseResponse.status))
                        return@postToUiThread
                    if (baseResponse.status != 1) {
                        _presenter.view.showRegisterFailed(baseResponse.status,
                                (baseResponse.result?.message
                                ?: ""))
                    } else {
                        if (baseResponse.result == null) {
                            _presenter.view.showRegisterFailed(-1,
                                    "返回空数据")
                        } else {
                            // Shows the server message, falling back to "验证码发送成功" when the result
                            // has none; for example, status 1 with a result whose message is null
                            // shows that fallback text.
                            _presenter.view.showMessage(baseResponse.result!!.message ?: "验证码发送成功")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive) {

                    _presenter.view.showRegisterFailed(-1,
                            "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }

    }

}
