package app.routing

import xf.f0_2

/** Remembers routes that failed so they can be avoided when connecting. */
class RouteDatabase {
    /**
     * Guarded by this instance's monitor; read and written only inside the synchronized methods
     * below.
     */
    private val failedRoutes = mutableSetOf<f0_2>()

    @Synchronized fun forget(route: f0_2) {
        failedRoutes.remove(route)
    }

    @Synchronized fun recordFailure(failedRoute: f0_2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized fun wasFailed(route: f0_2): Boolean {
        return failedRoutes.contains(route)
    }
}
