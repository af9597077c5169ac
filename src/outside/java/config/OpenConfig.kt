/*
 * Bundles a context, optional name, callback, and auto-create and auto-migrate flags.
 */
package config

import android.content.Context
import callback.OpenCallback

class OpenConfig(
    val context: Context,
    val name: String?,
    val callback: OpenCallback,
    val autoCreate: Boolean,
    val autoMigrate: Boolean,
)
