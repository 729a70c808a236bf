/*
 * Wraps the adapter's retry call as a reusable no-argument action.
 */
package app.sheets

import app.ui.adapters.AwardsAdapter

internal fun reloadAction(adapter: AwardsAdapter): () -> Unit = { adapter.retry() }
