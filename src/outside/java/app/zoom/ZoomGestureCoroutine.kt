/*
 * Handles one zoom gesture from its first pointer down to its end. It claims the down, then calls
 * the start callback. detectZoomGesture handles the rest of the gesture, and the done callback
 * runs after it returns.
 */
package app.zoom

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.runGesture(
                                                localOnStart: () -> Unit,
                                                localOnEnd: () -> Unit,
                                                localOnChange: (Offset, Offset, Float) -> Unit,
                                                localOnUpdate: (Offset) -> Unit,
                                                localOnCancel: (Offset) -> Unit,
                                                localOnFinish: (Offset) -> Unit,
                                                localAnimated: Boolean,
                                                localOnDone: () -> Unit,
                                                ) {
                                                    // Consume the first down, then hand the gesture to the detector
                                                    val down = awaitFirstDown(requireUnconsumed = false)
                                                    // With requireUnconsumed = false, a down that
                                                    // another handler has already consumed still starts
                                                    // the gesture. Consuming it here marks it as handled
                                                    // for other pointer input handlers.
                                                    down.consume()
                                                    localOnStart()
                                                    // Only the end, change, update, cancel and finish
                                                    // callbacks and the flag go to detectZoomGesture;
                                                    // start and done are called here around it.
                                                    detectZoomGesture(
                                                        localOnEnd,
                                                        localOnChange,
                                                        localOnUpdate,
                                                        localOnCancel,
                                                        localOnFinish,
                                                        localAnimated,
                                                    )
                                                    // This runs only if detectZoomGesture returns
                                                    // normally; cancellation inside it skips
                                                    // localOnDone.
                                                    localOnDone()
                                                }
