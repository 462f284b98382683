package app.actions;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;

/**
 * A button of the floating call widget and of the bubbles tutorial: its colour (0 = the button
 * set's default), icon, text (0 = none), whether its icon keeps its own colours, and whether a
 * tap rebuilds the widget.
 */
public enum BlockAction {
    REMIND_ME(ColorResources.btn_orange_color, DrawableIds.ic_remind_in_new, 0, false, false),
    REMIND_EDIT(0, 0, StringResources.remind_custom, false, false),
    TEN_MINUTES(0, DrawableIds.ic_10_minutes, 0, false, true),
    ONE_HOUR(0, DrawableIds.ic_1_hour, 0, false, true),
    NOTE(ColorResources.button_color_blue_1, DrawableIds.ic_note_new, 0, false, false),
    WHATSAPP(ColorResources.btn_green_color, DrawableIds.ic_whatsapp, 0, true, false),
    WHATSAPP_FB(ColorResources.btn_green_color, DrawableIds.ic_whatsapp_fb, 0, true, false),
    CALL_START_END(ColorResources.end_call_color, DrawableIds.ic_start_call, 0, false, false),
    SMALL_BUSINESS_HOME(ColorResources.floating_button_business, DrawableIds.ic_business_home, 0, false, false),
    SHARE_BUSINESS_CARD(ColorResources.floating_button_business, DrawableIds.ic_share_business_card, 0, false, false);

    private final int colorRes;
    private final int iconRes;
    private final int textRes;
    private final boolean noTint;
    private final boolean terminal;

    BlockAction(int colorRes, int iconRes, int textRes, boolean noTint, boolean terminal) {
        this.colorRes = colorRes;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.noTint = noTint;
        this.terminal = terminal;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getIconRes() {
        return iconRes;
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
