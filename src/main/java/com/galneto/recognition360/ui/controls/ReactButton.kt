/*
 * Shows the chosen reaction as a label with its icon above it and lets the user pick one. A plain
 * click selects the default reaction. A long click opens a dialog that lists the six reactions in
 * a horizontal row above the button. Every selection goes through selectReaction, which updates
 * the label and icon, closes the dialog if it is open and reports the name to the delegate, so the
 * delegate must be set first. In legacy mode the picker does not open, and a click does nothing
 * once a reaction is set.
 */
package com.galneto.recognition360.ui.controls

import app.ui.adapters.MixedItemAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneto.recognition360.R
import listeners.ReactionListener

class ReactButton(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context, attrs, 0), View.OnClickListener, View.OnLongClickListener {

    private val defaultReaction = "Applause"
    private val reactions = listOf("Applause", "Happy", "Love", "Like", "Good Luck", "Laugh")
    val defaultIconRes: Int = R.drawable.icon_react

    /**
     * This is still false when init runs, so the long-click listener is always registered and
     * onLongClick checks the flag itself.
     */
    var legacyMode = false

    private val iconSizeDp = 55
    var currentReaction: String = ""
        set(value) {
            // An empty value shows the default label with the generic react icon; a name not in
            // the icon table shows that name with no icon, since 0 means no drawable.
            if (value.isEmpty()) {
                text = defaultReaction
                setCompoundDrawablesWithIntrinsicBounds(0, defaultIconRes, 0, 0)
            } else {
                text = value
                setCompoundDrawablesWithIntrinsicBounds(0, getReactionIcon(value), 0, 0)
            }
            field = value
        }
    /** The legacy flag, under the name the wall post screens use. */
    @get:JvmName("isLegacyModeAlias")
    @set:JvmName("setLegacyModeAlias")
    var isLegacyMode: Boolean
        get() = legacyMode
        set(value) { legacyMode = value }

    /**
     * The property setters already take the JVM name setLegacyMode, so this function needs another
     * one; the same holds for setCurrentReaction below.
     */
    @JvmName("applyLegacyMode")
    fun setLegacyMode(legacy: Boolean) { legacyMode = legacy }

    @JvmName("applyCurrentReaction")
    fun setCurrentReaction(reaction: String) { currentReaction = reaction }

    lateinit var delegate: ReactionListener
    var reactionDialog: AlertDialog? = null

    companion object { const val NO_REACTION = 0
        fun getReactionIcon(reaction: String): Int = when (reaction) {
            "Laugh" -> R.drawable.icon_laugh
            "Applause" -> R.drawable.icon_applause
            "Love" -> R.drawable.icon_love
            "Like" -> R.drawable.icon_like
            "Good Luck" -> R.drawable.icon_good_luck
            "Happy" -> R.drawable.icon_happy
            else -> NO_REACTION
        }
    }

    /**
     * Converts dp to px with integer arithmetic: at densityDpi 480 this is 55 * 480 / 160 = 165.
     */
    private fun getIconSize(): Int { return iconSizeDp * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT }

    private fun getScreenMaxWidth(): Int = resources.displayMetrics.widthPixels

    init {
        text = defaultReaction
        textSize = 14F
        setBackgroundColor(Color.TRANSPARENT)
        setCompoundDrawablesWithIntrinsicBounds(0, defaultIconRes, 0 ,0)
        setOnClickListener(this)
        if (!legacyMode) setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        if (legacyMode && currentReaction.isNotEmpty()) { return }
        selectReaction(defaultReaction)
    }

    internal fun selectReaction(reaction: String) {
        currentReaction = reaction
        this.text = reaction
        setCompoundDrawablesWithIntrinsicBounds(0, getReactionIcon(reaction), 0,0)
        reactionDialog?.let {
            if (it.isShowing) { it.cancel() }
        }
        delegate.onReactionSelected(reaction)
    }

    override fun onLongClick(view: View): Boolean {
        // Returning true consumes the long press, so no click and no default selection follows it.
        if (legacyMode) { return true }

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adapter = MixedItemAdapter(reactions)
        val layoutManager = LinearLayoutManager(context)

        val rootView = layoutInflater.inflate(R.layout.dialog_react, null, false)
            ?: throw NullPointerException("rootView")
        val recyclerView: RecyclerView = rootView as RecyclerView
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.run {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setItemAnimator(DefaultItemAnimator())
            setAdapter(adapter)
        }
        adapter.callback = { r: Any? -> selectReaction(r as String) }

        this.reactionDialog = AlertDialog.Builder(context).setView(recyclerView).create().also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window!!.run {
                setBackgroundDrawableResource(R.drawable.bg_reactions_dialog)
                setDimAmount(0F)
                val location = IntArray(2)
                attributes.also { layoutParams ->
                    this@ReactButton.getLocationInWindow(location)
                    layoutParams.gravity = Gravity.TOP
                    // height here is the button's: with the button at y 800 and 100 tall, the
                    // dialog's top sits at 800 - 50 - 300 = 450.
                    layoutParams.y = location[1] - height / 2 - 300
                }
                it.show()
                //Calculate and set dialog width
                val reactionCountWidth = reactions.size * getIconSize()
                // Six icons at 165 px give 990 px, which is used as is on a 1080 px wide screen
                // and cut to the screen width on a narrower one.
                setLayout(if (reactionCountWidth > getScreenMaxWidth()) getScreenMaxWidth() else reactionCountWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        return true
    }

    /**
     * Cancelling here stops an open picker from staying on screen after the button leaves its
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactionDialog?.let {
            if (it.isShowing) it.cancel()
        }
    }

}
