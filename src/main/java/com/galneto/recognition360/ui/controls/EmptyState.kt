/*
 * A ConstraintLayout that inflates view_empty_state into itself and fills its image and text on
 * request, and showMessage forwards to setImageAndText.
 */
package com.galneto.recognition360.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.ViewEmptyStateBinding

class EmptyState(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewEmptyStateBinding

    init {
        // Passing this as root attaches the layout's views to this view, which is why bind(this)
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_empty_state, this)
        binding = ViewEmptyStateBinding.bind(this)
    }

    fun setImageAndText(@DrawableRes imageRes: Int, text: String?) {
        binding.imageView.setImageResource(imageRes)
        // A null text leaves the text view empty.
        binding.textView.text = text
    }

    /** The name the dashboard's birthdays list uses for setImageAndText. */
    fun showMessage(@DrawableRes imageRes: Int, text: String?) = setImageAndText(imageRes, text)

}
