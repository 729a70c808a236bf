/*
 * Binds one of several list shapes to a RecyclerView, chosen by the kind number that each
 * constructor stores: kinds 0 to 16 each have their own row layout and item type, and any other
 * kind is drawn as profile rows. The constructor's parameter types fix kind, items and callback.
 * onCreateViewHolder then inflates the layout for that kind and, where the holder takes one, casts
 * callback to the holder's listener type. onBindViewHolder casts items and the row at the position
 * to the types that kind expects. Kinds 6 and 17 mix row types, so getItemViewType separates them.
 * Kind 9 holds a paging LoadState instead of a list and shows at most one footer row, which
 * setLoadState inserts, changes or removes as the state moves.
 */
package app.ui.adapters

import app.api.ActionLambda
import app.awards.AwardItem
import communications.NotificationSettingViewModel
import app.databinding2.ButtonRecyclerBinding
import app.details.DetailItem
import app.details.PeopleItem
import app.databinding2.ImageTextBinding
import app.databinding2.ImageTwoTextBinding
import app.databinding2.LinearImageTextBinding
import app.databinding2.LinearImageTextLinearBinding
import app.databinding2.NotificationSettingsBinding
import app.listeners.FollowDelegate
import actions.ActionHandler as ItemDelegate
import app.engine.ResponseHeaderLambda
import app.feed.FeedPost
import app.following.FollowingUsersItem
import app.following.HeaderItem
import app.following.ImageTextItem
import app.following.ShowMoreItem
import app.following.SwitchItem
import app.following.TitleItem
import app.gallery.VideoUrlOpener
import app.gifs.MediaItemHolder
import app.ui.AvatarLoader
import app.layouts.AwardItemBinding
import app.media.ImageMediaItem
import app.media.MediaItem
import app.model.LegacyPlusMenuItem
import app.model.MenuItem2
import app.model.Recipient
import app.model.WallPostReactionSummary
import app.orders.OrderListItem
import app.prereq.ConstrainedTextBinding
import app.prereq.HeaderTextBinding
import app.prereq.SingleTextBinding
import app.prereq.ThreeViewBinding
import app.redeem.ButtonItem
import app.redeem.TextItem
import androidx.paging.LoadState.Error as ErrorState2
import coroutines.ItemClickListener
import androidx.paging.LoadState
import androidx.paging.LoadState.Loading as LoadStateLoading
import androidx.paging.LoadState.NotLoading as LoadStateNotLoading
import app.common.CopyUtils
import app.textitem.ListRow
import app.textitem.TbyTextItem
import app.ui.awards.AwardRowHolder
import app.ui.awards.SingleTextHolder
import app.ui.clicks.ClickDispatcher
import app.directory.ItemClickHandler
import app.ui.handlers.ActionClickListener
import app.ui.handlers.ActionClickListener2
import app.ui.holders.CallbackItemViewHolder
import app.ui.holders.ClickableCardViewHolder
import app.ui.holders.DelegateItemViewHolder
import app.ui.holders.FeedMediaViewHolder
import app.ui.holders.FragmentItemViewHolder
import app.ui.holders.ItemViewHolder
import app.ui.holders.LegacyRowHolder
import app.ui.holders.LinearItemViewHolder
import app.ui.holders.MultiActionClickListener
import app.ui.holders.ReactionHolder
import app.ui.holders.RetryViewHolder
import app.ui.holders.SelectableItemViewHolder
import app.ui.holders.TagItemViewHolder
import app.ui.holders.UserSelectionViewHolder
import app.ui.notifications.NotificationOptionClickListener
import app.ui.notifications.NotificationRowHolder
import app.ui.rows.CaptionRowHolder
import app.ui.rows.ExpandableRowHolder
import app.ui.rows.HeaderRowHolder
import app.ui.rows.ImageRowHolder
import app.ui.rows.ImageTextRowHolder
import app.ui.rows.ShowMoreRowHolder
import app.ui.rows.SwitchRowHolder
import app.user.Image
import app.user.RecipientReference
import app.views.FourViewBinding
import app.ui.reactions.loadReactorAvatar
import lanvatro.VideoViewHolder
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import io.sentry.config.a_2
import io.sentry.internal.debugmeta.c_2

/**
 * The three public fields are the whole state. No constructor checks that items or callback match
 * kind, so a wrong pairing first shows up as a ClassCastException inside one of the overrides.
 */
class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only kinds 6 and 17 have more than one row layout. Kind 9 has a single row, and every other
     * kind falls to the base adapter's type, which is 0, so onCreateViewHolder ignores viewType
     * for those kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            // Redeem rows: a ButtonItem gets type 1 and everything else gets 0. onCreateViewHolder
            // builds the button layout for any type other than 0, so the two methods must keep the
            // same split.
            6 -> {
                val item = items as List<*>
                if (item[position] is TextItem) {
                    0
                } else if (item[position] is ButtonItem) {
                    1
                } else {
                    0
                }
            }
            // The footer row exists only while getItemCount reports 1, and it has a single layout.
            9 -> {
                return 0
            }
            // Profile rows use the layout number they inflate as their view type. This lets
            // onCreateViewHolder pass viewType straight to the inflater after matching it. A row
            // that is not a ListRow fails the cast here before the when is reached.
            17 -> {
                val item = items as ArrayList<*>
                // DetailItem shares the ImageTextItem type and PeopleItem shares the ShowMoreItem
                // type. This only works because onBindViewHolder first converts those two through
                // profileRow into rows of the shape that the shared holders accept. Any other
                // ListRow throws, so a new row class needs a branch here, in onCreateViewHolder
                // and in the bind step.
                when (item[position] as ListRow) {
                    is HeaderItem -> 2131493034
                    is ImageTextItem -> 2131493033
                    is TitleItem -> 2131493032
                    is FollowingUsersItem -> 2131493031
                    is ShowMoreItem -> 2131493030
                    is SwitchItem -> 2131493035
                    is DetailItem -> 2131493033
                    is PeopleItem -> 2131493030
                    else -> throw UnsupportedOperationException("Unknown view")
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Every list kind reports the size of items. The cast differs by kind: some accept any List
     * and others require an ArrayList. items must already hold a value of that type, because a
     * null or mismatched items makes the cast throw.
     */
    override fun getItemCount(): Int {
        return when (kind) {

            0 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            1 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            2 -> {
                val value = items
                val x = value as ArrayList<*>
                x.size
            }

            3 -> {
                val value = items
                val x = value as ArrayList<*>
                x.size
            }

            4 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            5 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            6 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            7 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            8 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            // The footer is counted only for Loading or Error. A NotLoading state gives 0 rows, so
            // nothing is shown while paging is idle.
            9 -> {
                val value = items
                val x = value as LoadState
                if (isFooterState(x)) 1 else 0
            }

            10 -> {
                val value = items
                val x = value as ArrayList<*>
                x.size
            }

            11 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            12 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            13 -> {
                val value = items
                val x = value as ArrayList<*>
                x.size
            }

            14 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            15 -> {
                val value = items
                val x = value as List<*>
                x.size
            }

            16 -> {
                val value = items
                val x = value as ArrayList<*>
                x.size
            }
            else -> {
                // Profile rows and any kind number not listed above need items to be an ArrayList.
                val value = items
                val x = value as ArrayList<*>
                x.size
            }
        }
    }

    /**
     * Each kind casts the holder to the class its onCreateViewHolder branch built and the row to
     * its model type. Views are set one by one and click listeners are replaced on every bind. A
     * recycled holder therefore keeps only what the branch overwrites.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // Used only by kind 4. The other branches call AvatarLoader directly.
        val imageLoader = AvatarLoader
        when (kind) {
            0 -> {
                // Award list rows. A SelectableItemViewHolder was built with the ItemClickListener
                // callback in onCreateViewHolder.
                val awardViewHolder = baseHolder as SelectableItemViewHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as AwardItem

                val daysToExpire = item.daysToExpire

                val layoutBinding = awardViewHolder.binding
                // The expiry strip appears only for 1 to 30 days left. For example, 5 days shows
                // it with the first icon, 20 days shows it with the second, and 0 or 31 hides it.
                if (daysToExpire in 1..30) {
                    (layoutBinding.layout as LinearLayout).visibility = View.VISIBLE
                    val imageView = layoutBinding.imageView as ImageView
                    // Seven days or fewer picks a different icon from 8 to 30 days.
                    if (daysToExpire <= 7) {
                        imageView.setImageResource(2131230967)
                    } else {
                        imageView.setImageResource(2131230867)
                    }
                    val context = App.getAppContext()
                    // The day count is formatted into the string as text, so the resource's
                    // placeholder must accept a string.
                    val message = context.getString(2131951698, daysToExpire.toString())

                    (layoutBinding.textView as TextView).text = message
                } else {
                    (layoutBinding.layout as LinearLayout).visibility = View.GONE
                }
                (layoutBinding.title as TextView).text = item.title
                (layoutBinding.button as Button).setOnClickListener(
                    ClickDispatcher(19, awardViewHolder, item)
                )
            }

            // Recipient tags. The image and the name both depend on recipient.type, compared as
            // exact strings.
            1 -> {
                val viewHolder = baseHolder as TagItemViewHolder
                val value = items
                val x = value as List<*>
                val recipient = x[position] as Recipient
                // Only the type "User" takes the avatar path. Other types get a fixed icon picked
                // by displayName.
                val isUser = recipient.type == "User"
                val viewItemBinding = viewHolder.binding
                if (isUser) {
                    val imageView = viewItemBinding.imageView
                    if (recipient.type == "User") {
                        val images = recipient.images
                        // An empty URL means "no photo", which sends the row to the initials
                        // bitmap below.
                        var imageUrl = ""
                        if (!images.isNullOrEmpty()) {
                            // A "Medium" image is preferred. If none exists, CopyUtils.imageUrl is
                            // asked to choose from the whole list with an empty size.
                            val img = recipient.images!!.find { (it as Image).size == "Medium" } as Image?
                            imageUrl = img?.url ?: CopyUtils.imageUrl("", recipient.images as List<Image?>)
                        }
                        // For example, a user with no images keeps the empty URL, so their
                        // initials are drawn instead of loading a picture.
                        if (imageUrl.isNotEmpty()) {
                            AvatarLoader.loadUrl(imageView, imageUrl)
                        } else {
                            val initials = CopyUtils.toInitials(recipient.name)
                            imageView.setImageBitmap(AvatarLoader.createInitialsBitmap(initials))
                        }
                    } else {
                        imageView.setImageResource(2131231112)
                    }
                } else if (recipient.displayName == "Location") {
                    viewItemBinding.imageView.setImageResource(2131231017)
                } else {
                    viewItemBinding.imageView.setImageResource(2131231112)
                }
                // Only names of types other than "User" and "None" go through the split and trim.
                // User and None names are shown exactly as stored.
                val name = if (recipient.type != "User" && recipient.type != "None") {
                    recipient.name.split(*charArrayOf()).first().trim()
                } else {
                    recipient.name
                }
                viewItemBinding.titleText.text = name
                viewItemBinding.subtitleText.text = recipient.orgPath
                // The recipient itself travels with the click, so the listener does not need to
                // look up the position again.
                viewHolder.itemView.setOnClickListener(
                    MultiActionClickListener(0, viewHolder, recipient)
                )
            }
            2 -> {
                // Feed posts, each a FeedMediaViewHolder whose callback is a FragmentManager.
                val holder = baseHolder as FeedMediaViewHolder
                val value = items
                val x = value as ArrayList<*>
                // A null entry is allowed in the list and leaves the holder's views as they were.
                val item = x[position] as FeedPost?
                if (item != null) {
                    val feedMediaBinding = holder.binding
                    (feedMediaBinding.fourth as TextView).text = item.title
                    (feedMediaBinding.third as TextView).text = item.content
                    val button = feedMediaBinding.first as Button
                    // showAction must be non-null here. The !! throws for a post that lacks it.
                    if (item.showAction!!) {
                        button.visibility = View.VISIBLE
                        button.text = item.actionText
                        button.text = item.actionText
                        button.setOnClickListener(
                            ActionClickListener2(item, 19)
                        )
                    } else {
                        button.visibility = View.GONE
                    }
                    // mediaFiles must be non-null. An empty list hides the nested media grid.
                    val mediaFiles = item.mediaFiles!!
                    if (mediaFiles.isNotEmpty()) {
                        // Each file URL is parsed into a Uri and wrapped as an ImageMediaItem, in
                        // the same order as the post's files.
                        val list = ArrayList<ImageMediaItem>()
                        for (file in mediaFiles) {
                            val uri = Uri.parse(file.url)
                            list.add(ImageMediaItem(uri))
                        }
                        if (mediaFiles.isNotEmpty()) {
                            val rv = feedMediaBinding.second as RecyclerView
                            rv.visibility = View.VISIBLE
                            // A new MediaAdapter and a two-column vertical staggered grid are set
                            // on every bind. The grid's items come from the list built above, and
                            // the holder is passed to the adapter.
                            rv.adapter = MediaAdapter(list, holder)
                            rv.layoutManager = StaggeredGridLayoutManager(
                                2,
                                StaggeredGridLayoutManager.VERTICAL
                            )
                        }
                    } else {
                        (feedMediaBinding.second as RecyclerView).visibility = View.GONE
                    }
                }
            }

            3 -> {
                // Media entries. The item's type ordinal decides the cell.
                val holder = baseHolder as VideoViewHolder
                val value = items
                val x = value as ArrayList<*>
                val item = x[position] as MediaItem
                val ordinal = item.type.ordinal
                val binding = holder.binding
                // Ordinal 0 loads the item's URI as an image, ordinal 1 shows a fixed image with a
                // click listener, and any other ordinal sets nothing.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        (binding.e as ImageView).setImageResource(2131231125)
                        (binding.e as ImageView).setOnClickListener(
                            MultiActionClickListener(3, holder, item)
                        )
                    }
                } else {
                    // The Uri is turned back into a string because the loader takes a URL string.
                    val imageUrl = item.uri.toString()
                    AvatarLoader.loadUrl(binding.e as ImageView, imageUrl)
                }
            }
            4 -> {
                // Recipient references drawn as a caption row. This holder has no callback of its
                // own, so the click goes through the adapter.
                val holder = baseHolder as CaptionRowHolder
                val value = items
                val x = value as List<*>
                val recipient = x[position] as RecipientReference
                // The "Medium" image URL and the initials are both worked out up front, and
                // setAvatarOrInitials is given both to choose between.
                val avatar = CopyUtils.imageUrl("Medium", recipient.images)
                val initials = CopyUtils.toInitials(recipient.displayName)
                val row = holder.binding
                imageLoader.setAvatarOrInitials(row.imageView, avatar, initials)
                row.textView.text = recipient.displayName
                // The adapter itself, not the holder, is passed to the dispatcher along with the
                // recipient.
                holder.itemView.setOnClickListener(
                    ClickDispatcher(9, this, recipient)
                )
            }

            5 -> {
                // Legacy plus-menu rows. Each item supplies its own title and icon resource.
                val holder = baseHolder as LegacyRowHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as LegacyPlusMenuItem
                val rowBinding = holder.binding
                rowBinding.textView.text = item.title
                rowBinding.imageView.setImageResource(item.iconResource)
                // Only the row's button is clickable, not the whole item view.
                rowBinding.button.setOnClickListener(
                    ClickDispatcher(22, holder, item)
                )
            }
            // Redeem rows mix TextItem and ButtonItem, and getItemViewType has already chosen the
            // holder class.
            6 -> {
                val value = items
                val x = value as List<*>
                val item = x[position] as ListRow

                // The branches run only when the holder class and the item class agree. Any other
                // pairing binds nothing.
                when {
                    baseHolder is SingleTextHolder && item is TextItem -> {
                        (baseHolder.binding.textView as TextView).text = item.text
                    }
                    // A ButtonItem shows an award's name, its expiry and either a note, a message
                    // or a tappable image.
                    baseHolder is AwardRowHolder && item is ButtonItem -> {
                        val context = App.getAppContext()
                        val binding = baseHolder.binding
                        (binding.fourth as TextView).text = item.award.name
                        // award.expires must be non-null. The !! throws otherwise.
                        val formattedDate = a_2.m0(item.award.expires!!, context)
                        val expiresText = context.getString(2131952238, formattedDate)
                        (binding.third as TextView).text = expiresText
                        val textView = binding.second as TextView
                        val imageView = binding.first as ImageView
                        // The three cases are mutually exclusive, in this order: selected rows
                        // show the note, editable rows show the message, and all other rows hide
                        // the text and make the image clickable. In the first two cases the
                        // image's parent is hidden.
                        if (item.isSelected) {
                            (imageView.parent as View).visibility = View.GONE
                            if (item.award.note != null) {
                                val noteContext = App.getAppContext()
                                textView.text = noteContext.getString(2131952263, item.award.note!!)
                            }
                        } else if (item.canEdit) {
                            (imageView.parent as View).visibility = View.GONE
                            if (item.award.message != null) {
                                val messageContext = App.getAppContext()
                                textView.text = messageContext.getString(2131951837, item.award.message!!)
                            }
                        } else {
                            // Only the third case adds a click listener here.
                            textView.visibility = View.GONE
                            imageView.setOnClickListener(
                                MultiActionClickListener(2, baseHolder, item)
                            )
                        }
                    }
                }
            }
            7 -> {
                // Notification settings. Each channel key in model.options controls one icon, and
                // Schedule controls a dropdown.
                val holder = baseHolder as NotificationRowHolder
                val value = items
                val x = value as List<*>
                val model = x[position] as NotificationSettingViewModel
                val rowBinding = holder.binding
                (rowBinding.textView as TextView).text = model.title

                val optionMap = model.options
                // Each channel follows the same pattern. The key's presence decides visibility,
                // the key's value becomes the icon's content description, and the icon shows the
                // on or off image.
                val isEmail = optionMap.containsKey("Email")
                val imageView = rowBinding.imageView as ImageView
                val settingTypeAndValues = model.setting
                if (isEmail) {
                    // The value resolves as (emailOptIn ?: locked) == true. For example,
                    // emailOptIn null with locked true gives true, emailOptIn false gives false
                    // whatever locked holds, and both null give false.
                    val optInValue = settingTypeAndValues.values.emailOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId = if (optInValue) 2131231096 else 2131231095
                    imageView.visibility = View.VISIBLE
                    imageView.contentDescription = optionMap["Email"] as CharSequence?
                    imageView.setImageResource(resId)
                    // The current opt-in value and a channel code go to the listener. The channels
                    // use distinct codes: Email 3, Sms 1, Push 4, RedeApp 0, Slack 2 and Teams 5.
                    imageView.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue, 3)
                    )
                } else {
                    imageView.visibility = View.GONE
                }
                val isSms = optionMap.containsKey("Sms")
                val imageView2 = rowBinding.imageView2 as ImageView
                if (isSms) {
                    val optInValue2 = settingTypeAndValues.values.smsOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId2 = if (optInValue2) 2131231104 else 2131231103
                    imageView2.visibility = View.VISIBLE
                    imageView2.contentDescription = optionMap["Sms"] as CharSequence?
                    imageView2.setImageResource(resId2)
                    imageView2.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue2, 1)
                    )
                } else {
                    imageView2.visibility = View.GONE
                }
                val isPush = optionMap.containsKey("Push")
                val imageView3 = rowBinding.imageView3 as ImageView
                if (isPush) {
                    val optInValue3 = settingTypeAndValues.values.pushOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId3 = if (optInValue3) 2131231098 else 2131231097
                    imageView3.visibility = View.VISIBLE
                    imageView3.contentDescription = optionMap["Push"] as CharSequence?
                    imageView3.setImageResource(resId3)
                    imageView3.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue3, 4)
                    )
                } else {
                    imageView3.visibility = View.GONE
                }
                // Two parallel string arrays are used: one of stored schedule values and one of
                // labels at the same indices. A missing schedule counts as "Never".
                val isSchedule = optionMap.containsKey("Schedule")
                val inputLayout = rowBinding.inputLayout as TextInputLayout
                if (isSchedule) {
                    val context = App.getAppContext()
                    val opt =
                        settingTypeAndValues.values.schedule ?: "Never"
                    val resources = context.resources
                    val values: Array<String> =
                        resources.getStringArray(2130903046)
                    val strings: Array<String> =
                        resources.getStringArray(2130903045)
                    // The stored schedule must appear in the values array. Otherwise indexOf
                    // returns -1 and the label lookup throws.
                    val hint = strings[values.indexOf(opt)]
                    // The dropdown lists the labels, while ItemClickHandler gets the values array
                    // to turn a picked index back into a stored value.
                    val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, strings)
                    val autoTextView = rowBinding.autoComplete as AutoCompleteTextView
                    autoTextView.setAdapter(adapter)
                    inputLayout.hint = hint
                    // A new handler is set on each bind so that it refers to this row's model.
                    autoTextView.onItemClickListener =
                        ItemClickHandler(values, holder, model, 1)
                } else {
                    inputLayout.visibility = View.GONE
                }
                val isRedeApp = optionMap.containsKey("RedeApp")
                val imageView4 = rowBinding.imageView4 as ImageView
                if (isRedeApp) {
                    val optInValue4 = settingTypeAndValues.values.redeAppOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId4 = if (optInValue4) 2131231100 else 2131231099
                    imageView4.visibility = View.VISIBLE
                    imageView4.contentDescription = optionMap["RedeApp"] as CharSequence?
                    imageView4.setImageResource(resId4)
                    imageView4.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue4, 0)
                    )
                } else {
                    imageView4.visibility = View.GONE
                }
                val isSlack = optionMap.containsKey("Slack")
                val imageView5 = rowBinding.imageView5 as ImageView
                if (isSlack) {
                    val optInValue5 = settingTypeAndValues.values.slackOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId5 = if (optInValue5) 2131231102 else 2131231101
                    imageView5.visibility = View.VISIBLE
                    imageView5.contentDescription = optionMap["Slack"] as CharSequence?
                    imageView5.setImageResource(resId5)
                    imageView5.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue5, 2)
                    )
                } else {
                    imageView5.visibility = View.GONE
                }
                val isTeams = optionMap.containsKey("Teams")
                val imageView6 = rowBinding.imageView6 as ImageView
                if (isTeams) {
                    val optInValue6 = settingTypeAndValues.values.teamsOptIn
                        ?: settingTypeAndValues.values.locked == true
                    val resId6 = if (optInValue6) 2131231106 else 2131231105
                    imageView6.visibility = View.VISIBLE
                    imageView6.contentDescription = optionMap["Teams"] as CharSequence?
                    imageView6.setImageResource(resId6)
                    imageView6.setOnClickListener(
                        NotificationOptionClickListener(holder, model, optInValue6, 5)
                    )
                } else {
                    imageView6.visibility = View.GONE
                }
                // Each shown switch has its word (the channel's option text) before it on its line.
                for (switch in listOf(imageView, imageView2, imageView3, imageView4, imageView5, imageView6)) {
                    ((switch.parent as ViewGroup).getChildAt(0) as TextView).run { text = switch.contentDescription; visibility = switch.visibility }
                }
            }

            8 -> {
                // Order list rows. Each holder is built with a FragmentManager callback.
                val fragmentItemViewHolder = baseHolder as FragmentItemViewHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as OrderListItem

                val context = App.getAppContext()
                val viewItemBinding = fragmentItemViewHolder.binding

                (viewItemBinding.second as TextView).text = item.title
                val typeView = viewItemBinding.third as TextView
                // Only these three order types set the type text. Any other type leaves whatever
                // text the view already had.
                when (item.type) {
                    "OrderHistory" -> typeView.text = context.getString(2131952309)
                    "RoesBatch" -> typeView.text = context.getString(2131952295)
                    "DeletedRoesBatch" -> typeView.text = context.getString(2131951736)
                }

                // This dispatcher receives the item before the holder, unlike the other
                // ClickDispatcher calls in this adapter.
                fragmentItemViewHolder.itemView.setOnClickListener(
                    ClickDispatcher(23, item, fragmentItemViewHolder)
                )
            }

            // The footer row shows the current LoadState held in items.
            9 -> {
                val stateLoad = items as LoadState
                val holder = baseHolder as RetryViewHolder
                // Only an Error carries a message. Its localizedMessage may be null, which leaves
                // the text empty.
                val hasError = stateLoad is ErrorState2
                val adapterBinding = holder.binding
                if (hasError) {
                    (adapterBinding.second as TextView).text = (stateLoad as ErrorState2).error.localizedMessage
                }
                val progressBar = adapterBinding.third as CircularProgressIndicator
                // Loading shows only the spinner, Error shows only the retry button and message,
                // and NotLoading hides all three. NotLoading is normally never bound, because the
                // count is then 0.
                progressBar.visibility = if (stateLoad is LoadStateLoading) View.VISIBLE else View.GONE
                val retryButton = adapterBinding.first as MaterialButton
                retryButton.visibility = if (hasError) View.VISIBLE else View.GONE
                val statusTextView = adapterBinding.second as TextView
                statusTextView.visibility = if (hasError) View.VISIBLE else View.GONE
            }

            10 -> {
                // MenuItem2 rows with an ItemDelegate callback. Kind 14 shows the same model with
                // a different layout and an ActionLambda.
                val holder = baseHolder as DelegateItemViewHolder
                val value = items
                val x = value as ArrayList<*>
                val item = x[position] as MenuItem2
                val binding = holder.binding
                binding.textView.text = item.title
                binding.imageView.setImageResource(item.resourceId)
                // As in kind 5, the button takes the click rather than the whole row.
                binding.button.setOnClickListener(
                    ClickDispatcher(24, holder, item)
                )
            }
            11 -> {
                // The reaction names themselves are the items.
                val holder = baseHolder as ReactionHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as String
                val binding = holder.binding
                // Only these six names get an icon. Any other string keeps the previous image, but
                // its text is still shown.
                when (item) {
                    "Like" -> binding.imageView.setImageResource(2131231149)
                    "Love" -> binding.imageView.setImageResource(2131231151)
                    "Applause" -> binding.imageView.setImageResource(2131231140)
                    "Happy" -> binding.imageView.setImageResource(2131231144)
                    "Good Luck" -> binding.imageView.setImageResource(2131231142)
                    "Laugh" -> binding.imageView.setImageResource(2131231147)
                }
                binding.textView.text = item
                // The position from this bind is captured in the listener together with the
                // adapter. After an insert or removal without a rebind, the captured position is
                // stale.
                val posClickListener = PositionClickListener(position, 0, this)

                holder.itemView.setOnClickListener(posClickListener)
            }

            12 -> {
                // Recipient references passed to a lambda that takes the tapped recipient.
                val holder = baseHolder as CallbackItemViewHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as RecipientReference

                val row = holder.binding
                // AvatarLoader works out the image from the whole reference.
                AvatarLoader.setRecipientAvatar(row.imageView, item)
                val name = if (item.type != "User" && item.type != "None") {
                    item.name.orEmpty().split(*charArrayOf()).first().trim()
                } else {
                    item.name
                }
                row.textView.text = name
                holder.itemView.setOnClickListener(
                    ClickDispatcher(26, holder, item)
                )
            }

            13 -> {
                // Wall-post reaction summaries: the reactor's avatar, an icon for their reaction
                // type, and their name.
                val viewHolder = baseHolder as ClickableCardViewHolder
                val value = items
                val x = value as ArrayList<*>
                val reaction = x[position] as WallPostReactionSummary
                val context = App.getAppContext()
                val binding = viewHolder.binding
                AvatarLoader.setRecipientAvatar(binding.first as ImageView, reaction.recipient)
                // The reaction type string decides the second image through loadReactorAvatar.
                loadReactorAvatar(
                    binding.second as ImageView,
                    context,
                    reaction.reactionType
                )
                val recipient = reaction.recipient
                val name = if (recipient.type != "User" && recipient.type != "None") {
                    recipient.name.orEmpty().split(*charArrayOf()).first().trim()
                } else {
                    recipient.name
                }
                (binding.third as TextView).text = name

                viewHolder.itemView.setOnClickListener(
                    ClickDispatcher(28, viewHolder, reaction)
                )
            }

            14 -> {
                // Menu rows with an ActionLambda. The whole row is clickable.
                val holder = baseHolder as ItemViewHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as MenuItem2
                val viewItemBinding = holder.binding
                viewItemBinding.imageView.setImageResource(item.resourceId)
                viewItemBinding.textView.text = item.title
                holder.itemView.setOnClickListener(
                    ClickDispatcher(
                        29,
                        holder,
                        item
                    )
                )
            }
            15 -> {
                // Entries hold media in a pair. Only its first element is used.
                val holder = baseHolder as LinearItemViewHolder
                val value = items
                val x = value as List<*>
                val item = x[position] as MediaItemHolder

                // The pair's first element must be non-null. The !! throws otherwise.
                val media = item.media.first!!
                val itemBinding = holder.binding
                AvatarLoader.loadGif(itemBinding.e as ImageView, media.url)
                (itemBinding.e as ImageView).setOnClickListener(
                    ClickDispatcher(21, holder, media)
                )
            }
            16 -> {
                // Selectable text rows with a checkmark.
                val holder = baseHolder as UserSelectionViewHolder
                val value = items
                val x = value as ArrayList<*>
                val item = x[position] as TbyTextItem

                val row = holder.binding
                row.textView.text = item.text
                row.textView.setOnClickListener(
                    MultiActionClickListener(1, holder, item)
                )
                // A null isSelected counts as not selected, so the mark is hidden.
                if (item.isSelected == true) {
                    row.imageView.visibility = View.VISIBLE
                } else {
                    row.imageView.visibility = View.GONE
                }
            }
            else -> {
                // Profile rows, used for kind 17 and any kind number without its own branch above.
                val value = items
                val x = value as ArrayList<*>
                // Detail and people rows are converted before matching, so they fall into the
                // ImageTextItem and ShowMoreItem branches that their shared view types set up.
                val item = profileRow(x[position] as ListRow)

                // As in kind 6, a holder and item that do not pair up bind nothing.
                when {
                    baseHolder is HeaderRowHolder && item is HeaderItem -> {
                        val headerRowBinding = baseHolder.binding
                        (headerRowBinding.textView as TextView).text = item.title
                    }

                    baseHolder is ImageTextRowHolder && item is ImageTextItem -> {
                        val adapterBinding2 = baseHolder.binding
                        val icon = adapterBinding2.first as ImageView
                        icon.setImageResource(item.icon)
                        val title = adapterBinding2.second as TextView
                        title.text = item.title
                        val subtitle = adapterBinding2.third as TextView
                        subtitle.text = item.subtitle
                    }

                    baseHolder is ImageRowHolder && item is TitleItem -> {
                        val adapterBinding = baseHolder.binding
                        (adapterBinding.textView as TextView).text = item.title
                    }

                    // Followed users fill a nested three-column grid of at most six entries.
                    baseHolder is ExpandableRowHolder && item is FollowingUsersItem -> {
                        val expandableRowHolder = baseHolder
                        val list = item.users
                        // For example, 9 users shows the first 6 with the more button visible,
                        // while 4 users shows all 4 with the button hidden.
                        val list2 = if (list.size > 6) list.subList(0, 6) else list
                        val adapterBinding3 = expandableRowHolder.binding
                        val buttonMore = adapterBinding3.button
                        buttonMore.visibility =
                            if (list.size > 6) View.VISIBLE else View.GONE
                        val recyclerView = adapterBinding3.recyclerView
                        recyclerView.setHasFixedSize(true)
                        recyclerView.layoutManager = GridLayoutManager(App.getAppContext(), 3)
                        // A fresh nested MixedItemAdapter is made on each bind. The overload
                        // chosen depends on the static types of the list and of the holder's
                        // callback.
                        recyclerView.adapter = MixedItemAdapter(
                            list2,
                            expandableRowHolder.callback
                        )
                        // The full user list, not the six-item slice, goes to the more button's
                        // listener.
                        val switchClickListener = MultiActionClickListener(5, expandableRowHolder, list)

                        buttonMore.setOnClickListener(switchClickListener)
                    }

                    // Converted people rows arrive here as well as plain ShowMoreItem rows.
                    baseHolder is ShowMoreRowHolder && item is ShowMoreItem -> {
                        val rowBinding = baseHolder.binding
                        (rowBinding.first as ImageView).setImageResource(item.icon)
                        (rowBinding.second as TextView).text = item.title
                        (rowBinding.third as TextView).text = item.subtitle
                        // The "Show" link appears only when showButton is set. For a converted
                        // PeopleItem, that flag comes from hasPeople.
                        val showVisibility = if (item.showButton) View.VISIBLE else View.GONE
                        val showView = rowBinding.fourth as TextView
                        showView.visibility = showVisibility
                        showView.text = "Show"
                        showView.setOnClickListener(MultiActionClickListener(4, item, baseHolder))
                    }

                    baseHolder is SwitchRowHolder && item is SwitchItem -> {
                        val itemView = baseHolder.binding
                        (itemView.first as ImageView).setImageResource(item.icon)
                        (itemView.second as TextView).text = item.title
                        (itemView.third as TextView).text = item.subtitle
                        val checked = item.checked
                        val switchLayout = itemView.fourth as SwitchMaterial
                        // The switch is set from the item before the listener is attached, so
                        // setting it does not fire this click listener.
                        switchLayout.isChecked = checked
                        val defaultClickListener =
                            ActionClickListener(item, baseHolder, switchLayout, 4)

                        switchLayout.setOnClickListener(defaultClickListener)
                    }
                }
            }

        }
    }

    /**
     * The layouts follow one pattern. Each inflates with attachToRoot false, as RecyclerView
     * requires, and looks up each required child. A null lookup ends in missingView, which throws
     * naming the missing ID. The callback casts throw a ClassCastException when the adapter was
     * built with the wrong kind of callback.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493004, group, false)
                // Each lookup's null result is turned into the exception before the binding is
                // built, so bindings never get a null child.
                val layout = a_2.U(view, 2131296376) as LinearLayout? ?: missingView(view, 2131296376)
                val button = a_2.U(view, 2131296431) as Button? ?: missingView(view, 2131296431)
                val imageView = a_2.U(view, 2131296688) as ImageView? ?: missingView(view, 2131296688)
                val textView = a_2.U(view, 2131297226) as TextView? ?: missingView(view, 2131297226)
                val textView2 = a_2.U(view, 2131297227) as TextView? ?: missingView(view, 2131297227)
                val binding = AwardItemBinding(view as LinearLayout, layout, button, imageView, textView, textView2)
                // The holder receives the adapter's callback as an ItemClickListener, which
                // matches the award-items constructor.
                SelectableItemViewHolder(binding, callback as ItemClickListener)
            }
            1 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493043, group, false)
                // The result is unused. The line only makes a missing child fail here at creation,
                // not later.
                a_2.U(view, 2131296510) as CardView? ?: missingView(view, 2131296510)
                val imageView = a_2.U(view, 2131296707) as ImageView? ?: missingView(view, 2131296707)
                val textView = a_2.U(view, 2131296768) as TextView? ?: missingView(view, 2131296768)
                val textView2 = a_2.U(view, 2131296779) as TextView? ?: missingView(view, 2131296779)
                val binding = ImageTwoTextBinding(view as ConstraintLayout, imageView, textView, textView2)
                TagItemViewHolder(binding, callback as ActionLambda)
            }
            2 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493005, group, false)
                val button = a_2.U(view, 2131296452) as Button? ?: missingView(view, 2131296452)
                val recyclerView = a_2.U(view, 2131297052) as RecyclerView? ?: missingView(view, 2131297052)
                val textView = a_2.U(view, 2131297253) as TextView? ?: missingView(view, 2131297253)
                val textView2 = a_2.U(view, 2131297254) as TextView? ?: missingView(view, 2131297254)
                val binding = FourViewBinding(view as LinearLayout, button, recyclerView, textView, textView2, 5)
                // This holder takes a FragmentManager, the callback type passed by the ArrayList
                // constructor.
                FeedMediaViewHolder(binding, callback as FragmentManager)
            }
            3 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493022, group, false)
                val imageView = a_2.U(view, 2131296699) as ImageView? ?: missingView(view, 2131296699)
                val binding = c_2(5, imageView, view as ConstraintLayout)
                VideoViewHolder(binding, callback as VideoUrlOpener)
            }
            4 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493018, group, false)
                val imageView = a_2.U(view, 2131296707) as ImageView? ?: missingView(view, 2131296707)
                val textView = a_2.U(view, 2131296778) as TextView? ?: missingView(view, 2131296778)
                a_2.U(view, 2131297296) as CardView? ?: missingView(view, 2131297296)
                val binding = LinearImageTextBinding(view as LinearLayout, imageView, textView)
                CaptionRowHolder(binding)
            }
            5 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493029, group, false)
                val imageView = a_2.U(view, 2131296706) as ImageView? ?: missingView(view, 2131296706)
                val textView = a_2.U(view, 2131296773) as TextView? ?: missingView(view, 2131296773)
                val layout = view as LinearLayout
                val binding = LinearImageTextLinearBinding(layout, imageView, textView, layout)
                LegacyRowHolder(binding, callback as ActionLambda)
            }
            // Layout choice must follow getItemViewType's split: 0 builds a single text row, and
            // anything else builds the award button row.
            6 -> {
                if (viewType != 0) {
                    val view = LayoutInflater.from(group.context).inflate(2131493023, group, false)
                    val imageView = a_2.U(view, 2131296431) as ImageView? ?: missingView(view, 2131296431)
                    a_2.U(view, 2131296697) as ImageView? ?: missingView(view, 2131296697)
                    val textView = a_2.U(view, 2131296733) as TextView? ?: missingView(view, 2131296733)
                    val textView2 = a_2.U(view, 2131296742) as TextView? ?: missingView(view, 2131296742)
                    val textView3 = a_2.U(view, 2131296789) as TextView? ?: missingView(view, 2131296789)
                    val layout = view as ConstraintLayout
                    val binding = FourViewBinding(layout, imageView, textView, textView2, textView3, 8)
                    AwardRowHolder(binding, callback as ActionLambda)
                } else {
                    val view = LayoutInflater.from(group.context).inflate(2131493024, group, false)
                    val textView = a_2.U(view, 2131297277) as TextView? ?: missingView(view, 2131297277)
                    val binding = SingleTextBinding(view as LinearLayout, textView)
                    SingleTextHolder(binding)
                }
            }
            // All six channel icons, the title, the dropdown and its input layout are required.
            // The binder hides the ones a model does not list.
            7 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493027, group, false)
                val imageView = a_2.U(view, 2131296691) as ImageView? ?: missingView(view, 2131296691)
                val imageView2 = a_2.U(view, 2131296708) as ImageView? ?: missingView(view, 2131296708)
                val imageView3 = a_2.U(view, 2131296714) as ImageView? ?: missingView(view, 2131296714)
                val imageView4 = a_2.U(view, 2131296717) as ImageView? ?: missingView(view, 2131296717)
                val imageView5 = a_2.U(view, 2131296718) as ImageView? ?: missingView(view, 2131296718)
                val imageView6 = a_2.U(view, 2131296720) as ImageView? ?: missingView(view, 2131296720)
                val textView = a_2.U(view, 2131296789) as TextView? ?: missingView(view, 2131296789)
                val layout = view as LinearLayout
                val autoComplete = a_2.U(view, 2131297126) as AutoCompleteTextView?
                    ?: missingView(view, 2131297126)
                val inputLayout = a_2.U(view, 2131297127) as TextInputLayout? ?: missingView(view, 2131297127)
                val binding = NotificationSettingsBinding(
                    layout, imageView, imageView2, imageView3, imageView4,
                    imageView5, imageView6, textView, autoComplete, inputLayout
                )
                // The callback must be the settings activity itself, as the kind 7 constructor
                // supplies.
                NotificationRowHolder(binding, callback as EditUserNotificationSettingsActivity)
            }
            8 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493028, group, false)
                val textView = a_2.U(view, 2131297237) as TextView? ?: missingView(view, 2131297237)
                val textView2 = a_2.U(view, 2131297238) as TextView? ?: missingView(view, 2131297238)
                val textView3 = a_2.U(view, 2131297240) as TextView? ?: missingView(view, 2131297240)
                val binding = ThreeViewBinding(view as LinearLayout, textView, textView2, textView3)
                FragmentItemViewHolder(binding, callback as FragmentManager)
            }
            // The retry footer gets the callback lambda, which the kind 9 constructor set.
            9 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493021, group, false)
                val button = a_2.U(view, 2131296437) as MaterialButton? ?: missingView(view, 2131296437)
                val textView = a_2.U(view, 2131296749) as TextView? ?: missingView(view, 2131296749)
                val indicator = a_2.U(view, 2131296980) as CircularProgressIndicator?
                    ?: missingView(view, 2131296980)
                val binding = ThreeViewBinding(view as LinearLayout, button, textView, indicator)
                // A function type's parameters are erased at runtime, so this cast can only be
                // checked as some Function0.
                @Suppress("UNCHECKED_CAST")
                RetryViewHolder(binding, callback as () -> Unit)
            }
            10 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493107, group, false)
                val imageView = a_2.U(view, 2131296701) as ImageView? ?: missingView(view, 2131296701)
                val textView = a_2.U(view, 2131296763) as TextView? ?: missingView(view, 2131296763)
                val layout = view as LinearLayout
                val binding = LinearImageTextLinearBinding(layout, imageView, textView, layout)
                DelegateItemViewHolder(binding, callback as ItemDelegate)
            }
            11 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493124, group, false)
                val imageView = a_2.U(view, 2131297015) as ImageView? ?: missingView(view, 2131297015)
                val textView = a_2.U(view, 2131297016) as TextView? ?: missingView(view, 2131297016)
                val binding = LinearImageTextBinding(view as LinearLayout, imageView, textView)
                ReactionHolder(binding)
            }
            12 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493036, group, false)
                a_2.U(view, 2131296510) as CardView? ?: missingView(view, 2131296510)
                val imageView = a_2.U(view, 2131296707) as ImageView? ?: missingView(view, 2131296707)
                val textView = a_2.U(view, 2131296778) as TextView? ?: missingView(view, 2131296778)
                a_2.U(view, 2131297299) as MaterialDivider? ?: missingView(view, 2131297299)
                val binding = ImageTextBinding(view as ConstraintLayout, imageView, textView)
                // As above, only the function shape is checked, not the RecipientReference
                // parameter.
                @Suppress("UNCHECKED_CAST")
                CallbackItemViewHolder(binding, callback as (RecipientReference) -> Unit)
            }
            13 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493039, group, false)
                a_2.U(view, 2131296510) as CardView? ?: missingView(view, 2131296510)
                val imageView = a_2.U(view, 2131296707) as ImageView? ?: missingView(view, 2131296707)
                val imageView2 = a_2.U(view, 2131296710) as ImageView? ?: missingView(view, 2131296710)
                val textView = a_2.U(view, 2131296778) as TextView? ?: missingView(view, 2131296778)
                a_2.U(view, 2131297299) as MaterialDivider? ?: missingView(view, 2131297299)
                val binding = ThreeViewBinding(view as ConstraintLayout, imageView, imageView2, textView)
                ClickableCardViewHolder(binding, callback as ActionLambda)
            }
            14 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493040, group, false)
                val imageView = a_2.U(view, 2131296701) as ImageView? ?: missingView(view, 2131296701)
                val textView = a_2.U(view, 2131296764) as TextView? ?: missingView(view, 2131296764)
                val binding = ImageTextBinding(view as ConstraintLayout, imageView, textView)
                ItemViewHolder(binding, callback as ActionLambda)
            }
            15 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493019, group, false)
                val imageView = a_2.U(view, 2131296694) as ImageView? ?: missingView(view, 2131296694)
                val binding = c_2(15, imageView, view as LinearLayout)
                LinearItemViewHolder(binding, callback as ResponseHeaderLambda)
            }
            16 -> {
                val view = LayoutInflater.from(group.context).inflate(2131493045, group, false)
                val imageView = a_2.U(view, 2131296716) as ImageView? ?: missingView(view, 2131296716)
                val textView = a_2.U(view, 2131297249) as TextView? ?: missingView(view, 2131297249)
                val binding = LinearImageTextBinding(view as LinearLayout, imageView, textView)
                // The kind 16 constructor accepts any Function1, and here it is treated as taking
                // Any?.
                UserSelectionViewHolder(binding, callback as (Any?) -> Unit)
            }
            else -> {
                // Profile rows: viewType is the layout number that getItemViewType returned, so
                // the same number is inflated.
                if (viewType == 2131493034) {
                    val view = LayoutInflater.from(group.context).inflate(2131493034, group, false)
                    val textView = a_2.U(view, 2131296785) as TextView? ?: missingView(view, 2131296785)
                    val binding = HeaderTextBinding(6, textView, view as ConstraintLayout)
                    HeaderRowHolder(binding)
                } else if (viewType == 2131493033) {
                    val view = LayoutInflater.from(group.context).inflate(2131493033, group, false)
                    a_2.U(view, 2131296506) as CardView? ?: missingView(view, 2131296506)
                    a_2.U(view, 2131296550) as MaterialDivider? ?: missingView(view, 2131296550)
                    val imageView = a_2.U(view, 2131296698) as ImageView? ?: missingView(view, 2131296698)
                    val textView = a_2.U(view, 2131296752) as TextView? ?: missingView(view, 2131296752)
                    val textView2 = a_2.U(view, 2131296753) as TextView? ?: missingView(view, 2131296753)
                    val binding = ThreeViewBinding(view as LinearLayout, imageView, textView, textView2)
                    ImageTextRowHolder(binding)
                } else if (viewType != 2131493032) {
                    // This cast runs before the type is matched, so an unknown view type with a
                    // wrong callback throws ClassCastException rather than
                    // UnsupportedOperationException.
                    val delegate = callback as FollowDelegate
                    if (viewType == 2131493031) {
                        val view = LayoutInflater.from(group.context).inflate(2131493031, group, false)
                        val button = a_2.U(view, 2131296442) as Button? ?: missingView(view, 2131296442)
                        val recyclerView = a_2.U(view, 2131297050) as RecyclerView?
                            ?: missingView(view, 2131297050)
                        val binding = ButtonRecyclerBinding(view as LinearLayout, button, recyclerView)
                        ExpandableRowHolder(binding, delegate)
                    } else if (viewType == 2131493030) {
                        val view = LayoutInflater.from(group.context).inflate(2131493030, group, false)
                        a_2.U(view, 2131296506) as CardView? ?: missingView(view, 2131296506)
                        a_2.U(view, 2131296550) as MaterialDivider? ?: missingView(view, 2131296550)
                        val imageView = a_2.U(view, 2131296698) as ImageView? ?: missingView(view, 2131296698)
                        val textView = a_2.U(view, 2131296752) as TextView? ?: missingView(view, 2131296752)
                        val textView2 = a_2.U(view, 2131296753) as TextView? ?: missingView(view, 2131296753)
                        val textView3 = a_2.U(view, 2131297225) as TextView? ?: missingView(view, 2131297225)
                        val binding = FourViewBinding(view as LinearLayout, imageView, textView, textView2, textView3, 10)
                        ShowMoreRowHolder(binding, delegate)
                    } else if (viewType != 2131493035) {
                        // This is reached only by a type that getItemViewType would itself have
                        // rejected.
                        throw UnsupportedOperationException("Unknown view")
                    } else {
                        val view = LayoutInflater.from(group.context).inflate(2131493035, group, false)
                        a_2.U(view, 2131296506) as CardView? ?: missingView(view, 2131296506)
                        a_2.U(view, 2131296550) as MaterialDivider? ?: missingView(view, 2131296550)
                        val imageView = a_2.U(view, 2131296698) as ImageView? ?: missingView(view, 2131296698)
                        val textView = a_2.U(view, 2131296752) as TextView? ?: missingView(view, 2131296752)
                        val textView2 = a_2.U(view, 2131296753) as TextView? ?: missingView(view, 2131296753)
                        val switchView = a_2.U(view, 2131297157) as SwitchMaterial? ?: missingView(view, 2131297157)
                        val binding = FourViewBinding(view as LinearLayout, imageView, textView, textView2, switchView, 11)
                        SwitchRowHolder(binding, delegate)
                    }
                } else {
                    val view = LayoutInflater.from(group.context).inflate(2131493032, group, false)
                    val textView = a_2.U(view, 2131296746) as TextView? ?: missingView(view, 2131296746)
                    val binding = ConstrainedTextBinding(view as ConstraintLayout, textView)
                    ImageRowHolder(binding)
                }
            }
        }
    }

    // The profile details rows drawn as the rows of the same shape: a detail as an icon, label
    // and value; a people row as its count with "Show" (when it has people) handing on their ids.
    private fun profileRow(row: ListRow): ListRow = when (row) {
        is DetailItem -> ImageTextItem(row.icon, row.label.orEmpty(), row.value.orEmpty())
        is PeopleItem -> ShowMoreItem(row.icon, row.title.orEmpty(), row.count.orEmpty(), row.hasPeople, row.title, row.people)
        else -> row
    }

    // Reports the first child view that the inflated layout lacks
    private fun missingView(view: View, id: Int): Nothing {
        // getResourceName gives the package, type and entry of the ID, so the message names the
        // exact view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Set once by a constructor and read by every override to pick a branch.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 9 holds a LoadState here, and all other kinds hold a list of rows. Callers may replace
     * it after construction, but they must then tell the adapter about the change themselves.
     */
    @JvmField
    var items: Any? = null

    /**
     * Stored untyped and cast in onCreateViewHolder to the listener type of that kind's holder.
     */
    @JvmField
    var callback: Any? = null

    /**
     * Leaves items and callback null, so the caller must set both before the RecyclerView asks for
     * a count.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
    }

    /*
    Reaction choices: the caller sets callback to take the chosen reaction
     */
    constructor(items: List<*>) : super() {
        // Kind 11 never reads callback, so reaction choices reach the listener only through
        // PositionClickListener.
        this.kind = 11
        this.items = items
    }

    /**
     * Starts recipient tags with an empty list, so the count is 0 until items is replaced.
     */
    constructor(callback: ActionLambda) : super() {
        this.kind = 1
        this.items = emptyList<Any>()
        this.callback = callback
    }

    /**
     * When the list's static type is List rather than ArrayList, this overload wins over the kind
     * 13 one.
     */
    constructor(items: List<*>, callback: ActionLambda) : super() {
        this.kind = 5
        this.items = items
        this.callback = callback
    }

    /**
     * The Byte argument is what selects this overload over the kind 5 one with the same list and
     * callback types.
     */
    constructor(items: List<*>, callback: ActionLambda, bt: Byte) : super() {
        this.kind = 14
        this.items = items
        this.callback = callback
    }

    /**
     * Passing a lambda of this shape picks the recipient-callback kind.
     */
    constructor(items: List<*>, callback: (RecipientReference) -> Unit) : super() {
        this.kind = 12
        this.items = items
        this.callback = callback
    }

    /*
    Award items
     */
    constructor(items: List<*>, callback: ItemClickListener) : super() {
        // The ItemClickListener is used later when the award holders are created.
        this.kind = 0
        this.items = items
        this.callback = callback
    }

    /**
     * Starts the GIF list empty, with the ResponseHeaderLambda kept for the holders.
     */
    constructor(callback: ResponseHeaderLambda) : super() {
        this.kind = 15
        this.items = emptyList<Any>()
        this.callback = callback
    }

    /**
     * An ArrayList argument picks this more specific overload over the List one, giving kind 13
     * rather than 5.
     */
    constructor(items: ArrayList<*>, callback: ActionLambda) : super() {
        this.kind = 13
        this.items = items
        this.callback = callback
    }

    /**
     * The Byte argument separates this from other constructors that take a list and a function.
     */
    constructor(items: ArrayList<*>, callback: Function1<*, *>, bt: Byte) : super() {
        this.kind = 16
        this.items = items
        this.callback = callback
    }

    /**
     * Media list. VideoViewHolder receives the VideoUrlOpener.
     */
    constructor(items: ArrayList<*>, callback: VideoUrlOpener) : super() {
        this.kind = 3
        this.items = items
        this.callback = callback
    }

    /**
     * Feed posts. The FragmentManager goes to each FeedMediaViewHolder.
     */
    constructor(items: ArrayList<*>, callback: FragmentManager) : super() {
        this.kind = 2
        this.items = items
        this.callback = callback
    }

    /**
     * MenuItem2 rows for kind 10, with the delegate imported under the alias ItemDelegate.
     */
    constructor(items: ArrayList<*>, callback: ItemDelegate) : super() {
        this.kind = 10
        this.items = items
        this.callback = callback
    }

    /*
    Notification settings
     */
    constructor(items: List<*>, callback: EditUserNotificationSettingsActivity) : super() {
        // The activity is stored as the callback that every notification row holder receives.
        this.kind = 7
        this.items = items
        this.callback = callback
    }

    /**
     * With a static List type this gives kind 4, and with an ArrayList it gives kind 17 below.
     */
    constructor(items: List<*>, callback: FollowDelegate) : super() {
        this.kind = 4
        this.items = items
        this.callback = callback
    }

    /**
     * Profile rows need an ArrayList, matching the casts in getItemCount and onBindViewHolder.
     */
    constructor(items: ArrayList<*>, callback: FollowDelegate) : super() {
        this.kind = 17
        this.items = items
        this.callback = callback
    }

    /**
     * The Byte argument separates this from the kind 1 constructor, which also takes only an
     * ActionLambda.
     */
    constructor(callback: ActionLambda, bt: Byte) : super() {
        this.kind = 6
        this.items = emptyList<Any>()
        this.callback = callback
    }

    /**
     * The footer starts as NotLoading, so it shows no row until setLoadState reports Loading or
     * Error.
     */
    constructor(callback: () -> Unit) : super() {
        this.kind = 9
        this.items = LoadStateNotLoading(false)
        this.callback = callback
    }

    companion object {
        /**
         * Loading and Error need a visible footer, while NotLoading needs none. getItemCount and
         * setLoadState both rely on this test.
         */
        @JvmStatic
        fun isFooterState(loadState: LoadState): Boolean {
            return loadState is LoadStateLoading || loadState is ErrorState2
        }
    }

    /**
     * Must be used instead of assigning items directly, because it sends the row change that
     * RecyclerView needs to keep the count in step.
     */
    fun setLoadState(loadState: LoadState) {
        // An equal state returns without notifying, so repeated reports of the same state cause no
        // redraw.
        if (items as LoadState != loadState) {
            val prev = isFooterState(items as LoadState)
            val new = isFooterState(loadState)
            // For example, NotLoading to Loading inserts row 0, Loading to Error changes row 0,
            // and Error to NotLoading removes it. Moving between two NotLoading states sends
            // nothing, because the count stays at 0.
            when {
                prev && !new -> notifyItemRemoved(0)
                new && !prev -> notifyItemInserted(0)
                prev && new -> notifyItemChanged(0)
            }
            // The new state is stored after the notifications are sent, so a rebind of the changed
            // row reads the new state.
            items = loadState
        }
    }
}
