package org.fenberex.norririx.services;

/** Posted on the EventBus when a profile screen has started, so pending notices stand down. */
public class ActivityStarted {
}
