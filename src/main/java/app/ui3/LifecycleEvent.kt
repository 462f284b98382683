/*
 * Four constants whose names are written as lowercase identifiers, so name() returns them
 * unchanged.
 */
package app.ui3

enum class LifecycleEvent {

    start, onCreate, type, new_type;
}
