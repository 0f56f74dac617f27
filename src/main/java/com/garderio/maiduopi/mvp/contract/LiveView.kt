/*
 * Both callbacks are abstract, so implementations must show the loaded rooms and handle failures.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.LiveModel

/**
 * Live view
 */
interface LiveView : BaseView<LivePresenter> {
    fun showLiveRooms(rooms: LiveModel.LiveRoomsModel)
    fun showLiveFailed(code: Int, msg: String)
}
