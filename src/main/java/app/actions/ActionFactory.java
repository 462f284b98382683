package app.actions;

import resources.R;

/** The sets of floating-widget buttons for each kind of call, with the set's default colour. */
public enum ActionFactory {
    INCOMING_CALL_PRIVATE_CUSTOMER_4BTN(R.color.floating_button_customer,
            BlockAction.CALL_START_END, BlockAction.REMIND_ME, BlockAction.WHATSAPP, BlockAction.NOTE),
    OUTGOING_CALL_PRIVATE_CUSTOMER_4BTN(R.color.floating_button_customer,
            BlockAction.CALL_START_END, BlockAction.REMIND_ME, BlockAction.WHATSAPP, BlockAction.NOTE),
    REMIND_IN(R.color.floating_button_customer,
            BlockAction.TEN_MINUTES, BlockAction.ONE_HOUR, BlockAction.REMIND_EDIT),
    SMALL_BUSINESS_CALL(R.color.floating_button_business,
            BlockAction.CALL_START_END, BlockAction.SMALL_BUSINESS_HOME, BlockAction.WHATSAPP, BlockAction.SHARE_BUSINESS_CARD);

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
