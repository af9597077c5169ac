/*
 * Three composable slot lambdas held in a singleton, so every caller gets the same instances; each
 * one only forwards to a shared lambda.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Fixed slot contents of the text input card: the field label and the two button texts
object ItemCardLambdas {
    /**
     * Calls the shared label lambda with the current composer and 0 as its two arguments.
     */
    val inputLabel: @Composable () -> Unit = { ResourceLambda.EnterTextLabel.invoke(currentComposer, 0) }
    val actionButtonContent: @Composable RowScope.() -> Unit = { SyncScreenLambda.cancelTextButton(this) }
    val submitButtonContent: @Composable RowScope.() -> Unit = { SyncScreenLambda.confirmTextButton(this) }
}
