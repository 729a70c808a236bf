package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value [flow] emits, as the type its reader expects. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> awaitFirst(flow: Flow<*>): T = flow.first() as T
