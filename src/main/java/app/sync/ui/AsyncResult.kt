/*
 * Wraps a value so that the first getContentIfNotHandled call consumes it and later calls return
 * null. content() always returns the value.
 */
package app.sync.ui

/**
 * A result posted through LiveData: getContentIfNotHandled gives it to the first observer only,
 * content() to everyone.
 */
class AsyncResult<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    fun content(): T = content
}
