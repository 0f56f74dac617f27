package com.garderio.maiduopi.newbase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

/**
 * Adapter for one vlayout section where every item uses the same layout and view type. Subclasses
 * bind through the three-argument onBindViewHolder and must override onHolderCreated. Callers may
 * pass null for the context, helper or data; such a section throws once it is laid out.
 */
open class SingleLayoutAdapter<T>(context: Context?, private val mLayoutHelper: LayoutHelper?, private var mLayoutId: Int, private var mData: List<T>?, private var mViewTypeItem: Int) : DelegateAdapter.Adapter<BaseViewHolder2>() {

    private val mContext = context

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return mViewTypeItem
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mLayoutHelper!!
    }

    /**
     * Hands the item for the position to the overload below; a subclass that overrides this binds
     * by position itself.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        this.onBindViewHolder(holder, position, mData!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val holder =  if (viewType == mViewTypeItem) {
            // attachToRoot is false so the RecyclerView attaches the view itself while parent
            // still supplies the layout params.
            BaseViewHolder2(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
        } else {
            BaseViewHolder2(parent)
        }
        onHolderCreated(holder)
        return holder
    }

    open fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item : T) {
    }

    /**
     * Called for every new holder. Subclasses must override it, because this version throws.
     */
    open fun onHolderCreated(holder: BaseViewHolder2) {
        throw NullPointerException()
    }

}
