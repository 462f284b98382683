package app.actions;

import resources.R;

/**
 * A button of the assistant's floating widget (and of its notification): its icon, colour and
 * label resources. A colour of 0 means the widget's default colour; a terminal button restarts the
 * widget after its action.
 */
public enum BlockAction {
    REMIND_ME(R.drawable.ic_remind_in_new, 0, R.string.remind_me, false, false),
    REMIND_EDIT(R.drawable.ic_edit_new, 0, R.string.remind_custom, false, true),
    TEN_MINUTES(R.drawable.ic_10_minutes, 0, 0, false, true),
    ONE_HOUR(R.drawable.ic_1_hour, 0, 0, false, true),
    NOTE(R.drawable.ic_note_new, 0, R.string.note, false, true),
    WHATSAPP(R.drawable.ic_whatsapp, 0, R.string.whatsapp_chat, true, false),
    WHATSAPP_FB(R.drawable.ic_whatsapp_fb, 0, R.string.whatsapp_chat, true, false),
    CALL_START_END(R.drawable.ic_start_call, 0, R.string.call_control_btn_title, false, false),
    SMALL_BUSINESS_HOME(R.drawable.ic_business_home, R.color.floating_button_business, R.string.small_business_home_btn_title, false, false),
    SHARE_BUSINESS_CARD(R.drawable.ic_share_business_card, R.color.floating_button_business, R.string.share_bc_btn_title, false, false);

    private final int iconRes;
    private final int colorRes;
    private final int textRes;
    private final boolean noTint;
    private final boolean terminal;

    BlockAction(int iconRes, int colorRes, int textRes, boolean noTint, boolean terminal) {
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.textRes = textRes;
        this.noTint = noTint;
        this.terminal = terminal;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public boolean hasNoTint() {
        return noTint;
    }

    public boolean isTerminal() {
        return terminal;
    }
}
