/*
 * Jumps the horizontal offset animatable to the pan's x value, with no animation.
 */
package app.zoom

import androidx.compose.ui.geometry.Offset

internal suspend fun ZoomState.animateOffsetX(initialPan: Offset) {
                                    offsetXAnimatable.snapTo(initialPan.x)
                                }
