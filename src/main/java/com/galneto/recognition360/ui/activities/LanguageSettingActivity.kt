/*
 * Lists four language codes with their display names and lets one be picked. onCreate checks the
 * required views, builds the binding and sets the toolbar with an up arrow and a title. It then
 * fills the list with the current language marked. A tap runs languageSelectedListener, which
 * hands the item to ActionLambda and sets an OK result for the caller.
 */
package com.galneto.recognition360.ui.activities

import app.api.ActionLambda
import app.ui.handlers.BaseHiltActivity
import app.ui.adapters.MixedItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.galneto.recognition360.App
import dagger.hilt.android.AndroidEntryPoint
import app.prereq.CompanyLookUpBinding
import app.gallery.LoadingDialogFragment
import io.sentry.config.a_2
import javax.inject.Inject
import locale.LocaleUtils
import app.textitem.TbyTextItem as SelectableTextItem
import app.profile.SettingsViewModel3

@AndroidEntryPoint
class LanguageSettingActivity : BaseHiltActivity(5, 7) {
    companion object {
        const val REQUEST_CODE = 7
    }

    /**
     * Its token is read as the current language whenever populateLanguages gets blank input.
     */
    val viewModel: SettingsViewModel3 by viewModels()
    lateinit var binding: CompanyLookUpBinding
    @Inject
    lateinit var settingsHelper: LoadingDialogFragment
    /**
     * A selection stores the id, shows its progress and restarts home with it, and sets an OK result
     * with an empty intent.
     */
    private val languageSelectedListener: (SelectableTextItem) -> Unit = { item ->
        ActionLambda(this, 7)(item)
        setResult(Activity.RESULT_OK, Intent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492901, null, false)
        // missingId tracks the view being checked so the final exception names the first one that
        // was null.
        var missingId = 2131296367
        if ((a_2.U(view, 2131296367) as AppBarLayout?) != null) {
            missingId = 2131297053
            val recyclerView = a_2.U(view, 2131297053) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131297208
                val toolbar = a_2.U(view, 2131297208) as MaterialToolbar?
                if (toolbar != null) {
                    val layout = view as CoordinatorLayout
                    binding = CompanyLookUpBinding(layout, recyclerView, toolbar, 12)
                    setContentView(layout)
                    setSupportActionBar(binding.thirdView as MaterialToolbar)
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                    supportActionBar!!.title = getString(2131951965)

                    // An empty string makes populateLanguages mark the language derived from the
                    // view model's token.
                    populateLanguages("")
                    // This provider adds no items and returns false for every selection, so no
                    // menu item is handled here.
                    addMenuProvider(object : MenuProvider {
                        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        }

                        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                            return when (menuItem.itemId) {
                                else -> {
                                    false
                                }
                            }
                        }
                    })
                    return
                }
            }
        }
        // Reached only when a required view was null; missingId names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Lists the supported languages and marks the given one, or the current one when none is given.
     */
    fun populateLanguages(selectedInput: String) {
        // This order is the on-screen order; each item starts unselected with its code as its id.
        val languages = listOf("en-US", "en-GB", "fr-CA", "es")
        val languagesList = languages.map {
            SelectableTextItem(it, LocaleUtils.getLanguageName(it), false)
        }

        when {
            // isNotBlank treats whitespace-only input like empty input, so "  " also falls back to
            // the token.
            selectedInput.isNotBlank() -> {
                languagesList.forEach {
                    // The ids are distinct, so at most one item is marked, and none if the derived
                    // code matches no listed id. Example: a code of "fr-CA" marks only the third
                    // item.
                    it.isSelected = LocaleUtils.getLanguageCode(selectedInput) == it.id
                }
            }
            else -> {
                languagesList.forEach {
                    it.isSelected = LocaleUtils.getLanguageCode(viewModel.token) == it.id
                }
            }
        }

        val recyclerView = binding.secondView as RecyclerView
        // Each call builds a new adapter over a fresh ArrayList copy, so calling this again
        // replaces the whole list rather than updating it.
        recyclerView.adapter = MixedItemAdapter(ArrayList(languagesList), languageSelectedListener, 0)
        // The layout manager uses the context from App.getContext rather than this activity.
        recyclerView.layoutManager = LinearLayoutManager(App.getContext())
        recyclerView.setHasFixedSize(true)
    }
}
