package app.actions;

import app.resources2.ColorResources;

/** The button sets of the floating call widget (passed to it as FLOATING_BUTTON_TYPE_EXTRA), with their default colour. */
public enum ActionFactory {
    INCOMING_CALL_PRIVATE_CUSTOMER_4BTN(ColorResources.floating_button_customer,
            BlockAction.REMIND_ME, BlockAction.NOTE, BlockAction.WHATSAPP, BlockAction.CALL_START_END),
    OUTGOING_CALL_PRIVATE_CUSTOMER_4BTN(ColorResources.floating_button_customer,
            BlockAction.REMIND_ME, BlockAction.NOTE, BlockAction.WHATSAPP, BlockAction.CALL_START_END),
    REMIND_IN(ColorResources.floating_button_customer,
            BlockAction.TEN_MINUTES, BlockAction.ONE_HOUR, BlockAction.REMIND_EDIT),
    SMALL_BUSINESS_CALL(ColorResources.floating_button_business,
            BlockAction.SMALL_BUSINESS_HOME, BlockAction.SHARE_BUSINESS_CARD, BlockAction.NOTE, BlockAction.REMIND_ME);

    private final int defaultColorRes;
    private final BlockAction[] buttons;

    ActionFactory(int defaultColorRes, BlockAction... buttons) {
        this.defaultColorRes = defaultColorRes;
        this.buttons = buttons;
    }

    public BlockAction[] getButtons() {
        return buttons.clone();
    }

    public int getDefaultColorRes() {
        return defaultColorRes;
    }
}
