package com.garderio.maiduopi.newbase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newnet.model.GoodModel
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.style.cityjd.JDCityConfig
import com.lljjcoder.style.cityjd.JDCityPicker
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.textColor

fun Fragment.getColor(id: Int): Int {
    // When the fragment is not attached to an activity this returns -1, which as an ARGB color int
    // is opaque white.
    return activity?.let { ContextCompat.getColor(it, id) } ?: -1
}

fun Context.getColorByRes(id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun AppCompatActivity.startFragment(frameId: Int, baseFragment: BaseFragment, bundle: Bundle? = null) {
    // The fragment's class name is its tag, so if a fragment of the same class is already added,
    // this returns early and the new bundle is never applied.
    val t = supportFragmentManager.findFragmentByTag(baseFragment::class.java.name)
    if (t != null) {
        return
    }

    if (bundle != null) {
        // Arguments are set before the transaction, while the fragment is not yet added.
        baseFragment.arguments = bundle
    }

    supportFragmentManager.beginTransaction()
        .replace(frameId, baseFragment, baseFragment::class.java.name)
        .commit()
}

fun Fragment.replaceFragment(baseFragment: BaseFragment, id: Int = R.id.fl_content) {
    // If this fragment has no fragment manager, nothing happens.
    fragmentManager?.beginTransaction()?.apply {
        setTransition(FragmentTransaction.TRANSIT_NONE)
        // Goes on the back stack so that back returns to the replaced fragment.
        addToBackStack(null)
        replace(id, baseFragment)
    }?.show(baseFragment)?.commitAllowingStateLoss()
}

fun TextView.setDrawables(
    @DrawableRes leftId: Int?,
    @DrawableRes topId: Int?,
    @DrawableRes rightId: Int?,
    @DrawableRes bottomId: Int?
) {

    val left = leftId?.let {
        resources.getDrawable(it, null).apply {
            // setCompoundDrawables draws only within the drawable's bounds, so each one is sized
            // to its intrinsic minimum here; a null id leaves that side empty.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    val top = topId?.let {
        resources.getDrawable(it, null).apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    val right = rightId?.let {
        resources.getDrawable(it, null).apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    val bottom = bottomId?.let {
        resources.getDrawable(it, null).apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }

    setCompoundDrawables(left, top, right, bottom)
}

fun Context.bindVLayout(rv: RecyclerView, pool: RecyclerView.RecycledViewPool): DelegateAdapter {
    // Create LayoutManager
    val layoutManager = VirtualLayoutManager(this)

    // Set LayoutManager
    rv.layoutManager = layoutManager

    // A pool passed in from outside lets several lists reuse the same view holders.
    rv.setRecycledViewPool(pool)
    val adapter = DelegateAdapter(layoutManager)
    rv.adapter = adapter
    return adapter
}

// Returns null for a null context.
@JvmName("bindVLayoutOf")
fun bindVLayout(context: Context?, rv: RecyclerView, pool: RecyclerView.RecycledViewPool): DelegateAdapter? =
    context?.bindVLayout(rv, pool)

fun ImageView.setImgUrl(
    url: String,
    radius: Int = 0,
    cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
    fadeDuration: Int = 120
) {
    if (context == null) return
    val requestBuilder = Glide
        .with(context)
        .load(url)
    // Zero or negative fadeDuration loads with no cross-fade.
    if (fadeDuration > 0) requestBuilder.transition(DrawableTransitionOptions.withCrossFade(fadeDuration))
    // The image is center-cropped before rounding, so the corners fall on the cropped bitmap; a
    // radius of 0 or less skips both.
    val options = if (radius > 0) {
        RequestOptions
            .bitmapTransform(MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, cornerType)))
    } else {
        RequestOptions()
    }
    requestBuilder.apply(options)
    requestBuilder.into(this)
}

inline fun <reified T> Array<T>.toArrayList(): ArrayList<T> {
    val arrayList = arrayListOf<T>()
    arrayList.addAll(this)
    return arrayList
}

inline fun TagFlowLayout.setTags(
    data: Array<GoodModel.SpecParamModel>,
    crossinline click: (View?, View, Int, GoodModel.SpecParamModel) -> Unit
) {
    // Captured by the click listener, this keeps one selected tag per adapter; calling setTags
    // again starts over with none.
    var oldElement: View? = null
    adapter = object : TagAdapter<GoodModel.SpecParamModel>(data.toList()) {
        override fun getView(parent: FlowLayout?, position: Int, t: GoodModel.SpecParamModel?): View {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_spec_tag, parent, false) as TextView
            inflate.text = t?.title ?: ""
            return inflate
        }
    }

    setOnTagClickListener { view, i, _ ->
        //规格只能选一个，清掉其余选中项
        oldElement?.run {
            isSelected = false
        }
        // If no view with this id is found, only the selected state changes.
        oldElement?.findViewById<TextView>(R.id.tv_book_tag_item)?.textColor =
            context.getColorByRes(R.color.colorTitleStr)
        view.run {
            isSelected = true
        }
        view.findViewById<TextView>(R.id.tv_book_tag_item)?.textColor =
            context.getColorByRes(R.color.colorSelectedTag)
        // The previous view is null on the first click; clicking the same tag again passes that
        // view as both old and new.
        click(oldElement, view, i, data[i])
        oldElement = view
        true
    }
}

inline fun TagFlowLayout.setTags(
    data: Array<String>,
    crossinline click: (View?, View, Int) -> Unit
) {
    var oldElement: View? = null
    adapter = object : TagAdapter<String>(data.toList()) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_spec_tag, parent, false) as TextView
            inflate.text = t ?: ""
            return inflate
        }
    }

    setOnTagClickListener { view, position, _ ->
        oldElement?.run {
            isSelected = false
        }
        oldElement?.findViewById<TextView>(R.id.tv_book_tag_item)?.textColor =
            context.getColorByRes(R.color.colorTitleStr)
        view.run {
            isSelected = true
        }
        view.findViewById<TextView>(R.id.tv_book_tag_item)?.textColor =
            context.getColorByRes(R.color.colorSelectedTag)
        click(oldElement, view, position)
        oldElement = view
        true
    }
}

inline fun TagFlowLayout.setServiceTags(
    data: Array<String>,
    crossinline click: (View?, View, Int, String) -> Unit = { _, _, _, _ -> }
) {
    var oldElement: View? = null
    adapter = object : TagAdapter<String>(data.toList()) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_one_buy_detail_service_item, parent, false).apply {
                    findViewById<TextView>(R.id.tv_one_buy_detail_service_item_txt).text = t ?: ""
                }
            return inflate
        }
    }

    // There is no selection styling here; oldElement is only passed to the callback.
    setOnTagClickListener { view, position, _ ->
        click(oldElement, view, position, data[position])
        oldElement = view
        true
    }
}

/**
 * 城市选择
 */
fun Context.showAddressPickerDialog(selectedResult: (areas: Array<String>, administrativeIDs: Array<String>) -> Unit) {
    // Shows province, city and district levels; both result arrays keep that order.
    var cityType = JDCityConfig.ShowType.PRO_CITY_DIS
    val jdCityPicker = JDCityPicker()
    val cityConfig = JDCityConfig.Builder().build().apply {
        showType = cityType
    }
    jdCityPicker.init(this)
    jdCityPicker.setConfig(cityConfig)
    jdCityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
        override fun onSelected(province: ProvinceBean, city: CityBean, area: DistrictBean) {
            val locations = arrayOf(province.name, city.name, area.name)
            val administrativeIDs = arrayOf(province.id, city.id, area.id)

            selectedResult(locations, administrativeIDs)
        }
    })
    jdCityPicker.showCityPicker()
}
