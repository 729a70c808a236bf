/*
 * Collects the activity's uiState into a mode 0 WallPostStateObserver and, returning Nothing,
 * never completes normally.
 */
package app.ui.handlers

import app.databinding2.WallPostBinding
import com.galneto.recognition360.ui.activities.WallPostActivity

suspend fun collectWallPostState(activity: WallPostActivity, binding: WallPostBinding): Nothing = activity.viewModel.uiState.collect(WallPostStateObserver(binding, activity, 0))
