package com.garderio.maiduopi.newbase.adapter

import android.graphics.Paint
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

    /**
     * Strikes the text through; a given text replaces the view's text first.
     */
    fun setTextStrikeThru(id: Int, text: CharSequence? = null): BaseViewHolder2 {
        val view = getView<TextView>(id)
        if (text != null) view.text = text
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        return this
    }
}
