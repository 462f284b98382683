package events;

/** A change of the phone's call state, for the subscribers that end what a call interrupts. */
public class CallStateEvent {
}
