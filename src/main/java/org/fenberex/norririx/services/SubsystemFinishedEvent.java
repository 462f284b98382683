package org.fenberex.norririx.services;

/**
 * Tells the worker that woke a subsystem (by its name) that the subsystem has finished.
 */
public class SubsystemFinishedEvent {
    private final String subsystemName;

    public SubsystemFinishedEvent(String subsystemName) {
        this.subsystemName = subsystemName;
    }

    public String getSubsystemName() {
        return subsystemName;
    }
}
