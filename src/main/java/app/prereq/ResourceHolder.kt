package app.prereq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * Holder shared by several unrelated roles; [variant] tells which role an instance plays
 * and how [primary] and [secondary] are to be read.
 */
public class ResourceHolder {
    @JvmField
    public val variant: Int

    /**
     * The meaning of primary and secondary depends on variant; calling a method meant for another
     * variant fails with ClassCastException.
     */
    @JvmField
    public var primary: Any?

    @JvmField
    public var secondary: Any?

    /** A binding's root view (variants 3-5), read by the screens that inflate it. */
    public val value: Any? get() = primary

    /** A binding's child view: the toolbar, navigation view or image that callers set up. */
    public val extra: Any? get() = secondary

    public constructor(variant: Int, view: View, group: ViewGroup) {
        this.variant = variant
        primary = group
        secondary = view
    }

    public companion object {
        @JvmStatic
        public fun inflate(inflater: LayoutInflater): ResourceHolder {
            val view = inflater.inflate(2131492893, null, false)
            // id always names the view being checked, so the error reports the first required
            // child that is missing.
            var id = 2131296367
            if (io.sentry.config.a_2.U(view, 2131296367) as AppBarLayout? != null) {
                id = 2131296641
                if (io.sentry.config.a_2.U(view, 2131296641) as FragmentContainerView? != null) {
                    id = 2131297208
                    val toolbar = io.sentry.config.a_2.U(view, 2131297208) as MaterialToolbar?
                    if (toolbar != null) {
                        // All three children must be present, in this order, before the holder is
                        // built.
                        return ResourceHolder(3, toolbar, view as CoordinatorLayout)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
