/*
 * Builds vlayout sections of product cards for fragments. Each bind function creates an
 * AnimatedLayoutAdapter over a list of GoodModel items, gives it a layout helper and a per-item
 * binder, and appends it to the given DelegateAdapter before returning it. The binder fills image,
 * title, prices and counts, and wires a click that opens WebViewActivity with the item's group id
 * in the url. The three staggered-grid variants differ only in layout helper, item layout and
 * which text fields they fill, while the home and category variants use a LinearLayoutHelper. Home
 * rows come in two shapes chosen per item by type, sharing one layout whose two sections are
 * hidden on every bind and then shown selectively, and formatPrice and buildTags turn plain
 * strings into spanned text for several binders.
 */
package com.garderio.maiduopi.ui

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.getColor as getFragmentColor
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.main.home.IndexFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.TagBgSpan
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity
import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Fills a staggered grid, two columns by default, using the 12dp-margin helper from
 * getStaggeredGridLayout, and returns the new adapter, or null when delegateAdapter is null. The
 * section is appended after whatever adapters the DelegateAdapter already holds, so callers must
 * add sections in top-to-bottom order.
 */
@SuppressLint("")
fun BaseFragment.bindStaggeredGood(
    position: Int,
    delegateAdapter: DelegateAdapter?,
    goods: ArrayList<GoodModel>,
    span: Int = 2
): AnimatedLayoutAdapter<GoodModel>? {
    // Mutates the caller's list: its last element is dropped before the adapter is built over that
    // same list, so 11 goods yield 10 cards. An empty list is left untouched, and calling this
    // twice on one list drops two items.
    if (goods.isNotEmpty()) {
        goods.removeAt(goods.lastIndex)
    }
    if (delegateAdapter != null) {
        val mActivity = activity
        val staggeredGridLayoutHelper = getStaggeredGridLayout(span)
        // The slide distance is 10dp converted to pixels for the current display.
        val offsetAnimator = SlideFadeAnimator(requireActivity().dip(10).toFloat())
        val decelerateInterpolator = AccelerateDecelerateInterpolator()
        var adapter: AnimatedLayoutAdapter<GoodModel>? = null
        if (mActivity != null) {
            adapter = addListLayoutAdapter(
                true,
                160,
                decelerateInterpolator,
                mActivity,
                staggeredGridLayoutHelper,
                R.layout.item_staggered_good,
                goods,
                position
            ) { _, item, viewHolder, p ->
                viewHolder
                    .setTextStrikeThru(R.id.tv_staggered_good_linear_ls_price, "￥${item.singleprice}")
                // The click listener is set again on every bind, so a recycled holder opens the
                // item it currently shows rather than the one it was first bound to.
                viewHolder.itemView.onClick {
                    startActivity<WebViewActivity>(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${item.groupid}"
                    )
                }

                // A null thumbnail is passed on as an empty string; the second argument is 3dp in
                // pixels.
                viewHolder.getView<ImageView>(R.id.iv_staggered_good_linear_img).setImgUrl(item.thumb?:"", requireActivity().dip(3))
                viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_title).text = item.title ?: ""

                // formatPrice shrinks everything from the decimal point on, so the integer part of
                // the group price stays large.
                viewHolder.setText(
                    R.id.tv_staggered_good_linear_price,
                    formatPrice("${item.groupsprice}")
                )
                viewHolder.setText(
                    R.id.tv_staggered_good_linear_pt_number,
                    DateUtil.formatCount(item.groupnum, "") + ""
                )
                viewHolder.setText(R.id.tv_staggered_good_linear_fan_price, "${item.tuijianmoney}")
                viewHolder.setVisible(R.id.ll_staggered_good_linear_fan, true)
            }
            // Animation settings are assigned before addAdapter so the adapter is fully configured
            // when it joins the DelegateAdapter.
            adapter.isMAlwaysOpenAnimation = false
            adapter.mLoadAnimation = offsetAnimator
            delegateAdapter.addAdapter(adapter)

        }
        return adapter
    }
    return null
}


/**
 * Follows the same flow as bindStaggeredGood but uses the edge-to-edge, 3dp-gap grid from
 * createPddLayout and a card that also shows tag chips. The group price is plain text without
 * formatPrice, and the count gets a fixed suffix.
 */
@SuppressLint("")
fun BaseFragment.bindStaggeredGoodLikePDD(
    position: Int,
    delegateAdapter: DelegateAdapter?,
    goods: ArrayList<GoodModel>,
    span: Int = 2
): AnimatedLayoutAdapter<GoodModel>? {
    // Removes the last element in place, as in bindStaggeredGood.
    if (goods.isNotEmpty()) {
        goods.removeAt(goods.lastIndex)
    }
    if (delegateAdapter != null) {
        val mActivity = activity
        val staggeredGridLayoutHelper = createPddLayout(span)
        val offsetAnimator = SlideFadeAnimator(requireActivity().dip(10).toFloat())
        val decelerateInterpolator = AccelerateDecelerateInterpolator()
        var adapter: AnimatedLayoutAdapter<GoodModel>? = null
        if (mActivity != null) {
            adapter = addListLayoutAdapter(
                true,
                160,
                decelerateInterpolator,
                mActivity,
                staggeredGridLayoutHelper,
                R.layout.pdd_item_staggered_good,
                goods,
                position
            ) { _, item, viewHolder, p ->
                val mTagArray = item.labelname
                val builder = buildTags(mTagArray)

                // buildTags returns null for a null or empty label array, and the tag view is then
                // taken out of layout with GONE. It is set back to VISIBLE whenever a later item
                // has tags, since holders are reused.
                if (builder != null) {
                    viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_tags).visibility =
                        View.VISIBLE
                    viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_tags).text =
                        builder
                } else {
                    viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_tags).visibility =
                        View.GONE
                }

                // Unlike bindStaggeredGood, the list price here is set as plain text with no
                // strike-through call.
                viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_ls_price).text = "￥${item.singleprice}"

                viewHolder.itemView.onClick {
                    startActivity<WebViewActivity>(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${item.groupid}"
                    )
                }

                viewHolder.getView<ImageView>(R.id.iv_staggered_good_linear_img).setImgUrl(item.thumb?:"", requireActivity().dip(3))
                viewHolder.getView<TextView>(R.id.tv_staggered_good_linear_title).text =
                    item.title ?: ""



                viewHolder.setText(
                    R.id.tv_staggered_good_linear_price, item.groupsprice.toString()
                )

                viewHolder.setText(
                    R.id.tv_staggered_good_linear_pt_number,
                    DateUtil.formatCount(item.groupnum, "") + "人团价 "
                )

            }
            adapter.isMAlwaysOpenAnimation = false
            adapter.mLoadAnimation = offsetAnimator
            delegateAdapter.addAdapter(adapter)
        }
        return adapter
    }
    return null
}


/**
 * Builds the recommendation grid for the good detail page, using the 4dp grid from
 * createGoodLayout with its own card layout and field ids. The removal, click, animation and
 * registration steps match the other staggered binders.
 */
@SuppressLint("")
fun BaseFragment.bindGoodDetailStaggeredGood(
    position: Int,
    delegateAdapter: DelegateAdapter?,
    goods: ArrayList<GoodModel>,
    span: Int = 2
): AnimatedLayoutAdapter<GoodModel>? {
    if (goods.isNotEmpty()) {
        goods.removeAt(goods.lastIndex)
    }
    if (delegateAdapter != null) {
        val mActivity = activity
        val staggeredGridLayoutHelper = createGoodLayout(span)
        val offsetAnimator = SlideFadeAnimator(requireActivity().dip(10).toFloat())
        val decelerateInterpolator = AccelerateDecelerateInterpolator()
        var adapter: AnimatedLayoutAdapter<GoodModel>? = null
        if (mActivity != null) {
            adapter = addListLayoutAdapter(
                true,
                160,
                decelerateInterpolator,
                mActivity,
                staggeredGridLayoutHelper,
                R.layout.item_good_detail_recommend,
                goods,
                position
            ) { _, item, viewHolder, p ->

                viewHolder.getView<TextView>(R.id.tv_good_detail_recommend_yj_price).text = "￥${item.singleprice}"

                viewHolder.itemView.onClick {
                    startActivity<WebViewActivity>(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${item.groupid}"
                    )
                }

                viewHolder.getView<ImageView>(R.id.iv_good_detail_recommend_img).setImgUrl(item.thumb?:"", requireActivity().dip(3))
                viewHolder.getView<TextView>(R.id.tv_good_detail_recommend_title).text =
                    item.title ?: ""
                // The count gets a fixed suffix, and the group price below is a plain toString
                // with no decimal shrinking.
                viewHolder.setText(
                    R.id.tv_good_detail_recommend_pt_number,
                    DateUtil.formatCount(item.groupnum, "") + "人已经拼"
                )

                viewHolder.setText(
                    R.id.tv_good_detail_recommend_price,  item.groupsprice.toString()
                )

            }
            adapter.isMAlwaysOpenAnimation = false
            adapter.mLoadAnimation = offsetAnimator
            delegateAdapter.addAdapter(adapter)
        }
        return adapter
    }
    return null
}


/**
 * Builds a single-column list of home recommendation rows, where each MultiRecommendGoodModel's
 * type chooses between a one-good card and a three-good strip. It subclasses AnimatedLayoutAdapter
 * directly so it can override onBindViewHolder. Returns null when delegateAdapter is null or the
 * fragment has no activity.
 */
fun BaseFragment.bindHomeGoods(
    position: Int,
    delegateAdapter: DelegateAdapter?,
    recommendGoods: ArrayList<IndexFragment.MultiRecommendGoodModel>
): AnimatedLayoutAdapter<IndexFragment.MultiRecommendGoodModel>? {
    if (delegateAdapter != null) {
        val mActivity = activity

        val decelerateInterpolator = AccelerateDecelerateInterpolator()

        val linearLayoutHelper = LinearLayoutHelper()
        val offsetAnimator = FadeAnimator()

        var adapter: AnimatedLayoutAdapter<IndexFragment.MultiRecommendGoodModel>? = null
        if (mActivity != null) {

            adapter = object : AnimatedLayoutAdapter<IndexFragment.MultiRecommendGoodModel>(
                mActivity,
                linearLayoutHelper,
                R.layout.item_good_recommned,
                recommendGoods,
                position
            ) {
                // Animation hooks: animation enabled, a duration value of 100 and the shared
                // accelerate-decelerate interpolator.
                override fun isOpenAnimation() = true
                override fun modifyAnimationDuration() = 100.toLong()
                override fun getAnimationInterpolator(): Interpolator = decelerateInterpolator

                override fun onBindViewHolder(
                    holder: BaseViewHolder2,
                    position: Int,
                    item: IndexFragment.MultiRecommendGoodModel
                ) {
                    super.onBindViewHolder(holder, position, item)
                    // Both sections are hidden before the type is checked, because holders are
                    // recycled between rows of different types; without this a row could show
                    // both. Types other than 1 or 2 leave the row empty.
                    holder.itemView.find<View>(ViewIds.i_good_recommend_type_1).visibility = View.GONE
                    holder.itemView.find<View>(ViewIds.i_good_recommend_type_2).visibility = View.GONE
                    when (item?.type) {
                        1 -> {
                            // Only the first good of a type-1 row is used. With no items,
                            // firstOrNull gives null and bindHomeGoodType1 returns without showing
                            // anything.
                            bindHomeGoodType1(holder, item.items.firstOrNull())
                        }
                        2 -> bindHomeGoodType2(holder, item.items)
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
            }
            adapter.isMAlwaysOpenAnimation = false
            adapter.mLoadAnimation = offsetAnimator
            delegateAdapter.addAdapter(adapter)
        }
        return adapter
    }
    return null
}


/**
 * Creates a staggered grid with no side margin (dip(0) is 0) and 3dp gaps between columns and
 * rows; setMargin takes left, top, right and bottom in that order.
 */
private fun BaseFragment.createPddLayout(span: Int): StaggeredGridLayoutHelper {
    val staggeredGridLayoutHelper = StaggeredGridLayoutHelper(span)
    val margin = requireActivity().dip(0)
    staggeredGridLayoutHelper.setMargin(margin, 0, margin, 0)
    staggeredGridLayoutHelper.setPadding(0, 0, 0, 0)
    val gap = requireActivity().dip(3)
    staggeredGridLayoutHelper.setHGap(gap)
    staggeredGridLayoutHelper.setVGap(gap)
    return staggeredGridLayoutHelper
}


/**
 * Builds a single-column list of category goods, registered like the other binders, but unlike the
 * staggered binders it leaves the caller's list unchanged. Returns null when delegateAdapter is
 * null or the fragment has no activity.
 */
fun BaseFragment.bindCategoryGoods(
    position: Int,
    delegateAdapter: DelegateAdapter?,
    recommendGoods: ArrayList<GoodModel>
): AnimatedLayoutAdapter<GoodModel>? {
    if (delegateAdapter != null) {
        val mActivity = activity

        val decelerateInterpolator = AccelerateDecelerateInterpolator()

        val linearLayoutHelper = LinearLayoutHelper()
        val offsetAnimator = FadeAnimator()

        var adapter: AnimatedLayoutAdapter<GoodModel>? = null
        if (mActivity != null) {

            adapter = addListLayoutAdapter(
                true,
                100,
                decelerateInterpolator,
                mActivity,
                linearLayoutHelper,
                R.layout.item_good_category,
                recommendGoods,
                position
            ) { _, item, viewHolder, p ->

                viewHolder.itemView.onClick {
                    startActivity<WebViewActivity>(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${item.groupid}"
                    )
                }

                viewHolder.getView<ImageView>(R.id.iv_category_good_img).setImgUrl(item.thumb?:"", requireActivity().dip(3))
                viewHolder.getView<TextView>(R.id.tv_category_good_title).text =
                    item.title ?: ""

                // The list price text is written first, and the strike-through is applied to the
                // same view afterwards.
                viewHolder.setText(
                    R.id.tv_category_good_ls_price, "¥" + "${item.singleprice}"
                )
                viewHolder.setText(
                    R.id.tv_category_good_price, "${item.groupsprice}" + "")
                viewHolder.setTextStrikeThru(R.id.tv_category_good_ls_price)

            }
            adapter?.isMAlwaysOpenAnimation = false
            adapter?.mLoadAnimation = offsetAnimator
            adapter?.let {
                delegateAdapter.addAdapter(adapter)

            }
        }
        return adapter
    }
    return null
}

/**
 * Fills the one-good card of a home row: it shows the section, makes the whole row open the good,
 * and sets image, title, formatted group price, plain list price, count and tags. A null good
 * leaves the section hidden, as onBindViewHolder set it.
 */
private fun BaseFragment.bindHomeGoodType1(holder: BaseViewHolder2, goodModel: GoodModel?) {
    if (goodModel == null) {
        return
    }
    holder.itemView.find<View>(ViewIds.i_good_recommend_type_1).visibility =
        View.VISIBLE
    // Replaces any listener a recycled holder already had, so the row opens this good.
    holder.itemView.onClick {
        startActivity<WebViewActivity>(
            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${goodModel.groupid}"
        )
    }

    holder.itemView.find<ImageView>(ViewIds.iv_good_recommend_linear_img).setImgUrl(goodModel.thumb?:"", requireActivity().dip(3))
    holder.itemView.find<TextView>(ViewIds.tv_good_recommend_linear_title).text =
        goodModel.title ?: ""

    holder.setText(R.id.tv_good_recommend_linear_price, formatPrice("${goodModel.groupsprice}" + ""))
    holder.setText(R.id.tv_good_recommend_linear_ls_price, "${goodModel.singleprice}" + "")
    holder.setText(
        R.id.tv_good_recommend_linear_pt_number,
        DateUtil.formatCount(goodModel.groupnum, "") + ""
    )
    val builder = buildTags(goodModel.labelname)

    if (builder != null) {
        holder.itemView.find<TextView>(ViewIds.tv_good_recommend_linear_tags).visibility = View.VISIBLE
        holder.itemView.find<TextView>(ViewIds.tv_good_recommend_linear_tags).text = builder
    } else {
        holder.itemView.find<TextView>(ViewIds.tv_good_recommend_linear_tags).visibility = View.GONE
    }
    // This card always hides that block, whatever the good holds.
    holder.getView<View>(R.id.ll_good_recommend_linear_fan).visibility = View.GONE
}


/**
 * Returns the value as a SpannableString with everything from the first '.' to the end at 60%
 * size. For "12.50" the span covers indices 2 to 5, which is ".50", while "12" has no dot and gets
 * no span. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
 * edges.
 */
fun formatPrice(value: String): SpannableString {
    val spannablePrice = SpannableString(value)

    // shrink the decimal part of the price
    if (value.contains(".")) {
        val sizeSpan = RelativeSizeSpan(0.6f)
        spannablePrice.setSpan(
            sizeSpan,
            value.indexOf("."),
            value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannablePrice
}

/**
 * Sets the text through formatPrice, so the same decimal shrinking applies.
 */
fun TextView.setMoneyTv(money: String) {
    this.text = formatPrice(money)
}


/**
 * Creates a grid with a 4dp top margin, no side margins and 4dp gaps both ways.
 */
private fun BaseFragment.createGoodLayout(span: Int): StaggeredGridLayoutHelper {
    val staggeredGridLayoutHelper = StaggeredGridLayoutHelper(span)
    val gap = requireActivity().dip(4)
    staggeredGridLayoutHelper.setMargin(0, gap, 0, 0)
    staggeredGridLayoutHelper.setPadding(0, 0, 0, 0)
    staggeredGridLayoutHelper.setHGap(gap)
    staggeredGridLayoutHelper.setVGap(gap)
    return staggeredGridLayoutHelper
}


/**
 * Default grid for bindStaggeredGood, with 12dp left and right margins, no top or bottom margin
 * and 8dp gaps; span sets the column count.
 */
fun BaseFragment.getStaggeredGridLayout(span: Int): StaggeredGridLayoutHelper {
    val staggeredGridLayoutHelper = StaggeredGridLayoutHelper(span)
    val margin = requireActivity().dip(12)
    staggeredGridLayoutHelper.setMargin(margin, 0, margin, 0)
    staggeredGridLayoutHelper.setPadding(0, 0, 0, 0)
    val gap = requireActivity().dip(8)
    staggeredGridLayoutHelper.setHGap(gap)
    staggeredGridLayoutHelper.setVGap(gap)
    return staggeredGridLayoutHelper
}

/**
 * Returns null for a null or empty array, which lets callers hide the tag view. Otherwise each tag
 * becomes a rounded background chip followed by four spaces. For ["A", "BC"] the text is "A    BC
 * " with chip spans over 0..1 and 5..7, and the trailing spaces remain after the last tag.
 */
fun BaseFragment.buildTags(ss: Array<String>?): SpannableStringBuilder? {
    if (ss == null || ss.isEmpty()) {
        return null
    }

    val builder = SpannableStringBuilder()
    // The color is resolved once per call and shared by every chip, while padding and radius are
    // recomputed for each tag.
    val bgColor = getFragmentColor(R.color.colorTagBg)

    ss.forEach { tag ->
        val spannableString = SpannableString(tag)

        // Padding is 4dp left and right, 0 top and 6dp bottom, with a 4dp corner radius, all
        // converted to pixels.
        val drawable = TagBgSpan(bgColor)
            .setPadding(
                requireActivity().dip(4),
                requireActivity().dip(0),
                requireActivity().dip(4),
                requireActivity().dip(6)
            )
            .setRadius(requireActivity().dip(4))
        spannableString.setSpan(
            drawable,
            0,
            tag.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannableString)
        // The spaces separate chips, and because they lie outside every span they get no
        // background.
        builder.append("    ")
    }

    return builder
}

/**
 * Plain-function form for callers without an extension receiver. The JvmName is required because
 * an extension's receiver compiles to a first parameter, so both functions would otherwise share
 * the JVM signature buildTags(BaseFragment, String[]) and clash.
 */
@JvmName("buildTagsOf")
fun buildTags(fragment: BaseFragment, ss: Array<String>?): SpannableStringBuilder? = fragment.buildTags(ss)


/**
 * Fills the three-good strip of a home row from models[0], models[1] and models[2], ignoring any
 * further models. With fewer than three it returns before showing the section, so the row stays
 * blank.
 */
private fun BaseFragment.bindHomeGoodType2(holder: BaseViewHolder2, models: Array<GoodModel>) {
    if (models.size < 3) {
        return
    }
    holder.itemView.find<View>(ViewIds.i_good_recommend_type_2).visibility =
        View.VISIBLE
    holder.setVisible(R.id.ll_good_recommend_linear_three_v1, true)
    // Each tile gets its own click listener that opens its own good, separate from the item view's
    // listener.
    holder.itemView.find<ConstraintLayout>(ViewIds.ll_good_recommend_linear_three_v1).onClick {

        startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${models[0].groupid}")
    }
    holder.itemView.find<ImageView>(ViewIds.iv_good_recommend_linear_three_img1).setImgUrl(models[0].thumb?:"", requireActivity().dip(3))
    // The group price goes through formatPrice while the list price stays plain text, matching the
    // one-good card.
    holder.setText(R.id.tv_good_recommend_linear_three_price1, formatPrice("${models[0].groupsprice}"+""))
    holder.setText(R.id.yj_good_recommend_linear_three_price1, "${models[0].singleprice}"+"")

    holder.setVisible(R.id.ll_good_recommend_linear_three_v2, true)
    holder.itemView.find<ConstraintLayout>(ViewIds.ll_good_recommend_linear_three_v2).onClick {
        startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${models[1].groupid}")
    }
    holder.itemView.find<ImageView>(ViewIds.iv_good_recommend_linear_three_img2).setImgUrl(models[1].thumb?:"", requireActivity().dip(3))
    holder.setText(R.id.tv_good_recommend_linear_three_price2, formatPrice("${models[1].groupsprice}"+""))
    holder.setText(R.id.yj_good_recommend_linear_three_price2, "${models[1].singleprice}"+"")

    holder.setVisible(R.id.ll_good_recommend_linear_three_v3, true)
    holder.itemView.find<ConstraintLayout>(ViewIds.ll_good_recommend_linear_three_v3).onClick {
        startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${models[2].groupid}")
    }
    holder.itemView.find<ImageView>(ViewIds.iv_good_recommend_linear_three_img3).setImgUrl(models[2].thumb?:"", requireActivity().dip(3))
    holder.setText(R.id.tv_good_recommend_linear_three_price3, formatPrice("${models[2].groupsprice}"+""))
    holder.setText(R.id.yj_good_recommend_linear_three_price3, "${models[2].singleprice}"+"")
    // This link opens the goods page with an empty cate parameter rather than a specific good.
    holder.itemView.find<ConstraintLayout>(ViewIds.tv_good_recommend_linear_three_more).onClick {
        startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=")
    }
}
