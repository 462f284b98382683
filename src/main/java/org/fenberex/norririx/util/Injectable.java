package org.fenberex.norririx.util;

/**
 * Anything InjectingRef creates and hands out, one instance per application; named for the log.
 */
public interface Injectable {
    String getName();
}
