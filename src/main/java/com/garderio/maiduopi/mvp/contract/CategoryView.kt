/*
 * Declares callbacks for the category screen: first-level and second-level categories, category
 * goods and their failures. It also keeps deprecated callbacks for the old category format. Every
 * member has a default, so implementers override only what they use.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.OldCategoryModel

/**
 * getPage defaults to 0 here, unlike the views whose default is 1.
 */
interface CategoryView: BaseView<OldCategoryView> {
    /** 标题（固定） */
    fun getTitle(): String = ""
    /** 分页（固定0） */
    fun getPage(): Int = 0

    /** 获取分类（新版） */
    fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) {}

    /** 获取子分类（新版） */
    fun showSecondCategories(secondCategory: Array<CategoryModel.SecondItemModel>) {}
    /** 获取子分类失败 */
    fun showSubCategoryFailed(code: Int, msg: String) {}

    /** 获取商品（新版） */
    fun showCategoryGoods(goods: Array<GoodModel>) {}
    /** 获取商品失败 */
    fun showGoodsFailed(code: Int, msg: String) {}

    /** 获取分类（旧版） */
    @Deprecated("旧分类，新版无法使用")
    fun showOldCategories(categoryModel: Array<OldCategoryModel>) {}

    /** 获取一级分类失败（新版） */
    fun showCategoryFailed(code: Int, msg: String) {}
    /** 获取一级分类失败（旧版） */
    @Deprecated("旧分类，新版无法使用")
    fun showOldCategoryFailed(code: Int, msg: String) {}

}
