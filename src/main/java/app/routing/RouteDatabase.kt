package app.routing

import okhttp3.Route

/** Remembers routes that failed so they can be avoided when connecting. */
class RouteDatabase {
    /**
     * Guarded by this instance's monitor; read and written only inside the synchronized methods
     * below.
     */
    private val failedRoutes = mutableSetOf<Route>()

    @Synchronized fun forget(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized fun recordFailure(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized fun wasFailed(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
