/*
 * Declares one operation: loading a page of live rooms by page number.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Live presenter
 */
interface LivePresenter : BasePresenter {
    fun loadLiveRooms(page: Int)
}
