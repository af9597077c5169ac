/*
 * Jumps the vertical offset animatable to the pan's y value, with no animation.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset

internal suspend fun ZoomState.animateOffsetY(initialPan: Offset) {
                                    offsetYAnimatable.snapTo(initialPan.y)
                                }
