/*
 * Shows an error screen with a try-again button, an image, a code text line and a message.
 * onCreate checks every required view, builds the binding, then makes the link text clickable. The
 * HideTryAgain extra hides the button, and the ErrorMessage extra sets the message text, with a
 * default string used when that extra is absent.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import app.prereq.CompanyLookUpBinding
import io.sentry.config.a_2
import app.ui.LinkClickSpan

@AndroidEntryPoint
class ErrorActivity : BaseHiltActivity(5, 4) {
    private lateinit var binding: CompanyLookUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492897, null, false)
        // missingId tracks the view being checked so the final exception names the first one that
        // was null.
        var missingId = 2131296448
        val button = a_2.U(view, 2131296448) as Button?
        if (button != null) {
            missingId = 2131296574
            if ((a_2.U(view, 2131296574) as ImageView?) != null) {
                missingId = 2131296741
                val codeTextView = a_2.U(view, 2131296741) as TextView?
                if (codeTextView != null) {
                    missingId = 2131296748
                    val errorMessageView = a_2.U(view, 2131296748) as TextView?
                    if (errorMessageView != null) {
                        val layout = view as LinearLayout
                        binding = CompanyLookUpBinding(layout, button, codeTextView, errorMessageView, 10)
                        setContentView(layout)

                        // Turns the first occurrence of the link text into a clickable span.
                        val linkText = getString(2131951792)
                        val linkTextView = binding.secondView as TextView
                        val links = arrayOf(Pair(linkText, View.OnClickListener { }))
                        val spannableString = SpannableString(linkTextView.text)
                        val link = links[0]
                        val clickSpan = LinkClickSpan(link)
                        // indexOf gives -1 when the link text is absent, and then no span is set
                        // and the text stays plain. Example: text "Call us" with link text "us"
                        // gives start 5 and end 7.
                        val startIndex = linkTextView.text.toString().indexOf(link.first)
                        if (startIndex != -1) {
                            spannableString.setSpan(clickSpan, startIndex, startIndex + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // LinkMovementMethod is what lets a clickable span in the text receive
                        // taps.
                        linkTextView.movementMethod = LinkMovementMethod.getInstance()
                        linkTextView.setText(spannableString, TextView.BufferType.SPANNABLE)

                        (binding.secondView as TextView).text = getString(2131951828)

                        // Only the extra's presence matters; its value is never read.
                        if (intent.hasExtra("HideTryAgain")) {
                            (binding.firstView as Button).visibility = View.GONE
                        }

                        val errorMessage = binding.thirdView as TextView
                        // If the extra exists but holds null, getStringExtra returns null and the
                        // view shows empty text instead of the default.
                        if (intent.hasExtra("ErrorMessage")) {
                            errorMessage.text = intent.getStringExtra("ErrorMessage")
                        } else {
                            errorMessage.text = getString(2131951667)
                        }
                        return
                    }
                }
            }
        }
        // Reached only when a required view was null; missingId names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
