/*
 * Declares abstract callbacks to show or hide the category list, one of them deprecated.
 */
package com.garderio.maiduopi.mvp.contract

interface OldCategoryView : BasePresenter {

    /** 展示分类列表 */
    fun showCategoryList()

    /** 隐藏分类列表 */
    fun hideCategories()

    /** 刷新旧数据 */
    @Deprecated("旧分类，新版无法使用")
    fun showLegacyCategory()
}
