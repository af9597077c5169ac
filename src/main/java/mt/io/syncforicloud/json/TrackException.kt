/*
 * Immutable data class pairing an area, message text and integer iconId.
 */
package mt.io.syncforicloud.json

data class TrackException (
    val area: String,
    val exceptionMessage: String,
    val iconId: Int
)
