package com.garderio.maiduopi.newbase.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder of the vlayout adapters; views are looked up in itemView by id.
 */
class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?): BaseViewHolder2 {
        getView<TextView>(id).text = text
        return this
    }

    fun setVisible(id: Int, visible: Boolean): BaseViewHolder2 {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
