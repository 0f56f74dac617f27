/*
 * Loads a URL into an ImageView with Glide and shows the placeholder resource meanwhile, either as
 * is or cropped to a circle.
 */
package image.loader.core.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 加载图片；view 为 null 时什么也不做
 */
object ImageLoader {
    fun load(url: String, view: ImageView?, placeholder: Int) {
        // Glide.with(view) ties the request to the view's lifecycle.
        view ?: return
        Glide.with(view).load(url).placeholder(placeholder).into(view)
    }

    // 圆形图片
    fun loadCircle(url: String, view: ImageView?, placeholder: Int) {
        view ?: return
        Glide.with(view).load(url).placeholder(placeholder).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
