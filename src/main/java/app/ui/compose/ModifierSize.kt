package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifier.size for the Java composable holders, which cannot call it with a Dp. */
fun sizedModifier(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
