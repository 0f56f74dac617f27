/*
 * Declares a hint dialog whose Builder creates one instance and inflates the agreement layout when
 * constructed.
 */
package com.garderio.maiduopi.widget.dialog.vip

import android.content.Context
import android.view.LayoutInflater

import com.garderio.maiduopi.R
import com.garderio.maiduopi.widget.dialog.HintDialog

class AgreementDialog constructor(context: Context) : HintDialog(context) {

    class Builder constructor(context: Context) {

        private var mDialog = AgreementDialog(context)
        private var mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_vip, null)

    }

}
