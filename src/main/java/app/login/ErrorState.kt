/*
 * Holds an error code; the message is taken but not stored.
 */
package app.login

class ErrorState(val code: Int, message: String)
