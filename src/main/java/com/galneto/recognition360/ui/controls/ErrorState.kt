/*
 * A ConstraintLayout that inflates view_error_state into itself and shows an error message, either
 * given directly or taken from a throwable together with a retry action.
 */
package com.galneto.recognition360.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.ViewErrorStateBinding

class ErrorState(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewErrorStateBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_error_state, this)
        binding = ViewErrorStateBinding.bind(this)
    }

    fun setErrorMessage(errorMessage: String) {
        binding.textView17.text = errorMessage
    }

    /** Shows what failed; a tap on this view then runs [retry]. */
    fun setException(throwable: Throwable, retry: () -> Unit) {
        // A throwable without a message shows the error_unknown string.
        setErrorMessage(throwable.message ?: context.getString(R.string.error_unknown))
        // Each call replaces the earlier listener, so only the latest retry runs.
        setOnClickListener { retry() }
    }

}
