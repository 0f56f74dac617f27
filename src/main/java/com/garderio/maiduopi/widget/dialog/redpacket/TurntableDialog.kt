/*
 * Builds a points turntable dialog. The Builder inflates one layout, attaches it to its own dialog
 * when constructed, and passes listeners and the time value on to the TurntableViewGroup inside
 * that layout. Setters return the same Builder, so calls chain. create() sets the cancel rules and
 * returns that same dialog instance.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.TurntableViewGroup
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 积分大转盘 dialog
 */
class TurntableDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        /** Dialog */
        private val mDialog: TurntableDialog = TurntableDialog(context)

        /** 布局 View */
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_turntable, null)

        init {
            // MATCH_PARENT on both axes lets the inflated layout take the dialog's full content
            // area.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.findViewById<ImageView>(ViewIds.iv_turntable_close).onClick {
                mDialog.dismiss()
            }

        }

        fun addTurnEndListener(listener: ((TurntableViewGroup) -> Unit)): Builder {
            // The turntable is looked up again when the event fires and handed to the caller. Each
            // call adds another listener rather than replacing one.
            mLayout.findViewById<TurntableViewGroup>(ViewIds.ttv_turntable).addTurnEndListener {
                listener.invoke(mLayout.findViewById<TurntableViewGroup>(ViewIds.ttv_turntable))
            }
            return this
        }

        fun addTurntableListener(listener: ((TurntableViewGroup) -> Unit)): Builder {
            mLayout.findViewById<TurntableViewGroup>(ViewIds.ttv_turntable).addTurntableListener {
                listener.invoke(mLayout.findViewById<TurntableViewGroup>(ViewIds.ttv_turntable))
            }
            return this
        }

        fun create(): TurntableDialog {
            mDialog.setCancelable(true)
            // The back key can still cancel (see the line above), but a tap outside the content
            // does not close it.
            mDialog.setCanceledOnTouchOutside(false)
            return mDialog
        }

        fun setTime(time: Int): Builder {
            // The time value is passed to the turntable unchanged and is not checked here.
            mLayout.findViewById<TurntableViewGroup>(ViewIds.ttv_turntable).setTurntableTime(time)
            return this
        }
    }
}
