/*
 * Declares the home screen loads, one per data section, plus saving a profile name and URL.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Home presenter
 */
interface HomePresenter : BasePresenter {
    fun loadUserInfo()
    fun loadShops()
    fun loadPublish()
    fun loadVip()
    fun loadGoods()
    fun loadRecommendShops()
    fun saveProfile(name: String, url: String)
    fun loadRecommendGoods()
}
