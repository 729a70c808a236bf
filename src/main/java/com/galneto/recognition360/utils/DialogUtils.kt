package com.galneto.recognition360.utils

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** One modal progress dialog at a time, shown while a screen waits for its work. */
object DialogUtils {
    private var dialog: Dialog? = null

    fun showAlertDialog(activity: Activity) {
        dismissDialog()
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
