/*
 * Jumps the scale animatable straight to the given value, without animating.
 */
package app.zoom

internal suspend fun ZoomState.animateScale(currentScale: Float) {
                                scaleAnimatable.snapTo(currentScale)
                            }
