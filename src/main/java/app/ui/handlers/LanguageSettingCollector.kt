package app.ui.handlers

import app.textitem.TbyTextItem as TextItem
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.LanguageSettingActivity

/**
 * Suspends for as long as loadingState emits (loading, the error, success). StateCollector mode 4 is given this activity and the
 * settings item.
 */
internal suspend fun LanguageSettingActivity.collectLanguageSettings(settings: TextItem): Nothing = viewModel.loadingState.collect(StateCollector(4, this, settings))
