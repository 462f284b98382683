/*
 * Three constants whose names are written as method-style identifiers.
 */
package app.ui3

enum class ServiceStopReason {

    stop, onDestroy, stopSelf;
}
