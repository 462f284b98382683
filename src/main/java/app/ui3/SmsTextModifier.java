package app.ui3;

/** Told when an automatic SMS text was changed (the business short link appended to it). */
public interface SmsTextModifier {
    void onLinkAppended();
}
