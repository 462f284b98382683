package call.intercept;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.Serializable;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.Utils;

import app.shell.BooleanConstants;

/**
 * Serializable holder of a number and its parts (a block-list entry keeps its number, category and
 * actions in them, as BlockListManager reads them). The static helpers normalize raw numbers to a
 * "+"-prefixed form.
 */
public class NumberInfo  implements Serializable {
    public String number;
    public String formattedNumber;
    public String displayName;
    public String countryCode;
    public String postDialPortion;
    public String networkPortion;
    public static String USER_BLOCK_KEY = "userDefinedBlock";

    public static String parseNumber(String number, String countryCode) {
        return parseNumberWithContext (number, countryCode, null, false);
    }

    public static String parseNumberWithContext(String number, String countryCode, Context context, boolean end0303Exception) {
        BaseApplication.i("start utils.parse " + number);

        // A null input yields "" rather than null.
        if (number == null) {
            return "";
        }

        if (BooleanConstants.BOOL_083 && "BR".equalsIgnoreCase(countryCode)) {
            return NumberInfo.formatBrazilNumber(number, context, true, end0303Exception);
        }

        if (BooleanConstants.BOOL_084) {
            if (!number.startsWith("+")) {
                // "+52" is prefixed without validation, and the method returns before
                // libphonenumber is used.
                number =  "+52" + number;

                BaseApplication.i("end utils.parse added mexico code manually " + number);
            }
            else {
                BaseApplication.i("end utils.parse don't change number " + number);
            }

            return number;
        }

        try {
            PhoneNumberUtil phoneUtil = Utils.getPhoneNumberUtilInstance(context);

            BaseApplication.i("start utils.parse");

            boolean inused = false;

            if (!number.startsWith("+")) {
                try {
                    // Parsing with an empty region only succeeds when the digits already start
                    // with a country code. In that case only "+" is prepended and the rest is kept
                    // unchanged.
                    Phonenumber.PhoneNumber test = phoneUtil.parse("+" + number, "");

                    inused = phoneUtil.isValidNumber(test);
                } catch (NumberParseException e) {
                    BaseApplication.i("isAlmostValidNumber err: " + e.getLocalizedMessage());
                }
            }

            if (inused) {
                number = "+" + number;

                BaseApplication.i("end utils.parse: adding \"+\"");
            }
            else {
                // Otherwise the number is read relative to countryCode and returned as E.164. If
                // parsing throws, the input is returned unchanged.
                Phonenumber.PhoneNumber np = phoneUtil.parse(number, countryCode);

                BaseApplication.i("end utils.parse");

                number = phoneUtil.format(np, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (NumberParseException e) {

        } catch (Throwable t) {
            Log.e(BaseApplication.TAG, "NewPhoneNumber: " + t.getMessage(), t);
        }

        BaseApplication.i("end utils.parse " + number);

        return  number;
    }

    public static String formatBrazilNumber(String number, Context context, boolean needTrim, boolean end0303Exception) {
        String resultNumber = "";
        String inputNumber = "";

        String clearedNumberDouble = number.replaceAll("[^\\d+]", "");

        // The match runs on a copy stripped to digits and "+", but the original text is returned
        // unformatted.
        if (end0303Exception && (clearedNumberDouble.startsWith("0303") || clearedNumberDouble.startsWith("+55303") || clearedNumberDouble.startsWith("+550303"))) {
            BaseApplication.i("getFormattedNumberSimpleFormatBrazil: 0303 exception matched, skipping formatting");
            return number;
        }

        if (!number.startsWith("+")) {
            // A leading "00" is dropped before "+55" is added.
            if (number.startsWith("00")) {
                inputNumber = number.substring(2);
            } else {
                inputNumber = number;
            }

            inputNumber = "+55" + inputNumber;
        }
        else {
            inputNumber = number;
        }

        // clean from spaces and brakets
        inputNumber = inputNumber.replaceAll("\\(|\\)|\\s", "");
        if (inputNumber.startsWith("+550")) {
            inputNumber = "+55" + inputNumber.substring(4);
        }

        String postDialPortion = PhoneNumberUtils.extractPostDialPortion(inputNumber);
        // For example, "11 912345678" becomes "+5511912345678" (14 characters), which neither
        // length branch below changes.
        String networkPortion = PhoneNumberUtils.extractNetworkPortion(inputNumber);//in case inputNumber=+5511111112222*DT

        BaseApplication.i("networkPortion=" + networkPortion + " restPortion=" + postDialPortion);

        String networkNumber = networkPortion;
        int lac_start;
        int begin_index = 5;

        if (inputNumber.startsWith("+550")) {
            begin_index = 6;
        }

        // From 15 characters up, the two digits after "+55" are dropped. For example,
        // "+551511912345678" becomes "+5511912345678".
        if (networkNumber.length() >= 15) {// LAC + Number
            lac_start = begin_index;
            inputNumber = "+55" + networkNumber.substring(lac_start) + postDialPortion;
        }
        // For 12 characters or fewer, the stored DMA_PHONE_LAC is inserted. For example,
        // "+55912345678" with LAC "11" becomes "+5511912345678". An empty LAC leaves it as
        // "+55912345678".
        if (context != null && networkNumber.length() <= 12) {// Number only
            begin_index = networkNumber.startsWith("+550") ? 4 : 3;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            inputNumber = "+55" + sp.getString("DMA_PHONE_LAC", "") + networkNumber.substring(begin_index) + postDialPortion;
        }
        if (!needTrim) {
            if (inputNumber.length() > 12)
                inputNumber = "+55" + inputNumber.substring(5);
        }
        // This exact string (case-insensitive) yields "".
        if(!"+55nullnull".equalsIgnoreCase(inputNumber))
            resultNumber = inputNumber;

        BaseApplication.i("end utils.parse added brazil code manually " + resultNumber);

        return resultNumber;
    }

    /** A list entry keeps its category in networkPortion ("selfCall" for a call to oneself). */
    public String getCategory() {
        return networkPortion;
    }

    /** A list entry keeps the listed number in formattedNumber. */
    public String getPhoneNumber() {
        return formattedNumber;
    }

    /** A list entry keeps its own actions JSON in postDialPortion. */
    public String getActions() {
        return postDialPortion;
    }

    public String getNetworkPortion() {
        return networkPortion;
    }
    public String getPostDialPortion() {
        return postDialPortion;
    }

    public String getNumber() {
        return number;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setNetworkPortion(String networkPortion) {
        this.networkPortion = networkPortion;
    }
    public void setPostDialPortion(String postDialPortion) {
        this.postDialPortion = postDialPortion;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
