/*
 * Single interface for reporting either success or an error message.
 */
package app.ui3

interface ActionCallback {

    fun onAction();
    fun onError(message: String);
}
