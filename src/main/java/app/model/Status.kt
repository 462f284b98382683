/*
 * Two-valued outcome flag, either SUCCESS or ERROR.
 */
package app.model

enum class Status {
    SUCCESS,
    ERROR
}
