/*
 * Gathers the connect failures of one routing attempt. The first IOException is the cause and
 * collects each later one as suppressed, and the most recent one stays readable.
 */
package app.routing

import java.io.IOException

class RouteException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
   val firstConnectException: IOException = firstConnectException
   var lastConnectException: IOException = firstConnectException
      private set

   /** Add an exception encountered when this attempt failed. */
   fun addConnectException(e: IOException) {
      firstConnectException.addSuppressed(e)
      lastConnectException = e
   }
}
