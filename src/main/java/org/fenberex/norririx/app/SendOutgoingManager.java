package org.fenberex.norririx.app;

/**
 * Reports an outgoing call's number to the API host (POST /phone.outgoing {"phone", "ts"}) when the
 * server switched it on (preference DMA_SEND_OUTGOING_DATA, set through a config push); off by
 * default. The request is SendIncomingManager's, with the other direction.
 */
public final class SendOutgoingManager {
    private SendOutgoingManager() {
    }

    public static void sendOutgoingData(BaseApplication application, String phoneNumber) {
        SendIncomingManager.sendCallData(application, phoneNumber, "outgoing");
    }
}
