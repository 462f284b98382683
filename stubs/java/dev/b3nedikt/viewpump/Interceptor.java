// Stand-in for the ViewPump library: an interceptor of layout inflation.
package dev.b3nedikt.viewpump;

public interface Interceptor {
}
