/*
 * Puts avatars into ImageViews: a url or Uri goes through Glide with the same placeholder and
 * error drawable on every request, and a missing image becomes a 40 by 40 bitmap with text drawn
 * on it. The recipient and user helpers pick a url from an image list by size, fall back to
 * CopyUtils.imageUrl, and draw initials when the result is empty.
 */
package app.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.widget.ImageView
import app.context.SharedUtils
import app.user.RecipientReference
import app.user.User
import com.bumptech.glide.Glide
import com.galneto.recognition360.R
import app.common.CopyUtils

/**
 * Loads avatar images with Glide, or draws an initials bitmap when there is no image.
 */
object AvatarLoader {

    fun loadGif(target: ImageView, url: String) {
        Glide.with(target).asGif().load(url)
            .placeholder(2131231000)
            .error(2131231016)
            .into(target)
    }

    fun loadBitmap(target: ImageView, url: String) {
        Glide.with(target).asBitmap().load(url)
            .placeholder(2131231000)
            .error(2131231016)
            .into(target)
    }

    fun loadUri(target: ImageView, url: Uri) {
        Glide.with(target).load(url)
            .placeholder(2131231000)
            .error(2131231016)
            .into(target)
    }

    /**
     * The text is drawn as given, without CopyUtils.toInitials, so callers pass initials
     * themselves; only an empty url, not a blank one, skips Glide.
     */
    fun setAvatarOrInitials(target: ImageView, url: String, displayName: String) {
        if (url.isEmpty()) {
            target.setImageBitmap(createInitialsBitmap(displayName))
        } else {
            loadUrl(target, url)
        }
    }

    fun loadUrl(target: ImageView, url: String) {
        Glide.with(target).load(url)
            .placeholder(2131231000)
            .error(2131231016)
            .into(target)
    }

    fun setRecipientAvatar(target: ImageView, sender: RecipientReference) {
        // Only the exact type string "User" looks for an image; every other type gets the group
        // icon, even when it has images.
        if (sender.type == "User") {
            val images = sender.images
            // Prefer the medium-sized image, else fall back to any image url
            val url = if (images.isNullOrEmpty()) "" else images.firstOrNull { it?.size == "Medium" }?.url
                ?: CopyUtils.imageUrl("", images)
            // url is empty when images is null or empty, or when CopyUtils.imageUrl returns empty;
            // that fallback is asked only for a non-empty list with no Medium url.
            if (url.isNotEmpty()) {
                loadUrl(target, url)
            } else {
                target.setImageBitmap(createInitialsBitmap(CopyUtils.toInitials(sender.displayName)))
            }
        } else {
            target.setImageResource(R.drawable.ic_baseline_groups_24)
        }
    }

    /** [setRecipientAvatar] called on the image view itself. */
    @JvmName("setRecipientAvatarOn")
    fun ImageView.setRecipientAvatar(sender: RecipientReference) = setRecipientAvatar(this, sender)

    fun setUserAvatar(target: ImageView, user: User, preferredSize: String) {
        val urls = user.images
        // With no url of preferredSize, this falls back to the first image url. A null or
        // empty list gives an empty url, which draws initials.
        val imageUrl = if (urls.isNullOrEmpty()) "" else urls.firstOrNull { it?.size == preferredSize }?.url
            ?: CopyUtils.imageUrl("", urls)
        if (imageUrl.isNotEmpty()) {
            loadUrl(target, imageUrl)
        } else {
            // A null or empty first name falls back to displayName, which is then joined with
            // lastName before initials are taken.
            val fName = user.firstName.let { if (it.isNullOrEmpty()) user.displayName else it }
            target.setImageBitmap(createInitialsBitmap(CopyUtils.toInitials("$fName ${user.lastName}")))
        }
    }

    fun createInitialsBitmap(userName: String): Bitmap {
        val size = 40
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        // Two-character text starts at x 8 and anything else at 14, so "AB" starts at 8 and "A" at
        // 14; at size 16 on a 40-pixel width, longer text can be clipped.
        val xPos = if (userName.length == 2) 8F else 14F

        paint.isAntiAlias = true
        paint.textSize = 16F

        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.style = Paint.Style.FILL

        // Night mode is read from the application context on each call, giving white text in dark
        // mode and black otherwise; a bitmap made before a theme switch keeps its old colour.
        val isDarkMode = (SharedUtils.appContext().resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDarkMode) {
            paint.setARGB(0xff, 0xFF, 0xFF, 0xFF)
        } else {
            paint.setARGB(0xff, 0x00, 0x00, 0x00)
        }

        val canvas = Canvas(bitmap)
        canvas.drawText(userName, xPos, 27F, paint)

        return bitmap
    }
}
