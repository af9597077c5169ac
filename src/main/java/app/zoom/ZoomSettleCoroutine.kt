/*
 * Holds a pointer-input helper that discards downs arriving too soon after an earlier change.
 */
package app.zoom

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

// Waits for a down that comes at least the double-tap minimum time after the given change.
internal suspend fun AwaitPointerEventScope.settleAfterTimeout(
                                previousChange: PointerInputChange,
                            ): PointerInputChange {
                                // Example: a previous change at 1000 ms with a 40 ms minimum gives
                                // 1040, so a down at 1020 is skipped and the wait goes on.
                                val minUptime = previousChange.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
                                var change: PointerInputChange
                                do {
                                    change = awaitFirstDown()
                                } while (change.uptimeMillis < minUptime)
                                return change
                            }
