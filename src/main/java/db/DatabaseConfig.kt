/*
 * Immutable holder of context, database name, open-helper callback and two flags, with no logic.
 */
package db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback

class DatabaseConfig(
    val context: Context?,
    val name: String?,
    val callback: Callback,
    val useNoBackup: Boolean,
    val allowDataLoss: Boolean,
)
