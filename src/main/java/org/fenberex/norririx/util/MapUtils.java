package org.fenberex.norririx.util;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Copies map styling keys from a config JSON into intent extras under the same key names, using
 * defaults for absent keys.
 */
public class MapUtils {
    public static int getFallbackMapType() {
        return 1;
    }

    /**
     * The resolving and not-resolved texts are added only when non-empty, so otherwise the
     * receiver finds no such extra. Every other key is always put.
     */
    public static void parseMapAddressParams(Intent intent, JSONObject config) {
        String addressResolvingText = config.optString("map-address-resolving-text", null);
        String addressNotResolvedText = config.optString("map-address-not-resolved-text", null);
        // Colors are #AARRGGBB or #RRGGBB strings. In "#4DFFFFFF" the alpha is 0x4D, which is 77
        // of 255, so about 30% opaque white.
        String addressPanelColor = config.optString("map-address-panel-color", "#4DFFFFFF");
        String addressColor = config.optString("map-address-color", "#000000");
        // optInt also accepts numeric strings. Sizes default to 20 for the address and 16 for the
        // city line.
        int addressSize = config.optInt("map-address-text-size", 20);
        String addressCityColor = config.optString("map-address-city-color", "#FFFFFF");
        int addressCitySize = config.optInt("map-address-city-text-size", 16);
        if (!TextUtils.isEmpty(addressResolvingText)) {
            intent.putExtra("map-address-resolving-text", addressResolvingText);
        }
        if (!TextUtils.isEmpty(addressNotResolvedText)) {
            intent.putExtra("map-address-not-resolved-text", addressNotResolvedText);
        }
        intent.putExtra("map-address-panel-color", addressPanelColor);
        intent.putExtra("map-address-color", addressColor);
        intent.putExtra("map-address-text-size", addressSize);
        intent.putExtra("map-address-city-color", addressCityColor);
        intent.putExtra("map-address-city-text-size", addressCitySize);
    }

    /**
     * Street and number labels are put only when the config has them. Color keys always get a
     * value, and their eight-digit defaults start with alpha ff, so they are fully opaque.
     */
    public static void parseMapEditParams(Intent intent, JSONObject config) {
        String backround = "#aaaaaa";
        String streetText = config.optString("map-edit-background", backround);
        intent.putExtra("map-edit-background", streetText);
        streetText = config.optString("map-edit-street-text", null);
        if (streetText != null) {
            intent.putExtra("map-edit-street-text", streetText);
        }
        streetText = config.optString("map-edit-street-text-color", "#ffffffff");
        intent.putExtra("map-edit-street-text-color", streetText);
        streetText = config.optString("map-edit-street-edittext-color", "#ff000000");
        intent.putExtra("map-edit-street-edittext-color", streetText);
        streetText = config.optString("map-edit-number-text", null);
        if (streetText != null) {
            intent.putExtra("map-edit-number-text", streetText);
        }
        streetText = config.optString("map-edit-number-text-color", "#ffffffff");
        intent.putExtra("map-edit-number-text-color", streetText);
        streetText = config.optString("map-edit-number-edittext-color", "#ff000000");
        intent.putExtra("map-edit-number-edittext-color", streetText);
    }

    /**
     * Every button key is always put, using the local default when the key is absent. The border
     * width defaults to 1.
     */
    public static void parseMapButtonParams(Intent intent, JSONObject config) {
        String startColor = "#3c454a";
        String streetText = config.optString("map-button-start-color", startColor);
        intent.putExtra("map-button-start-color", streetText);
        String endColor = "#050e13";
        streetText = config.optString("map-button-end-color", endColor);
        intent.putExtra("map-button-end-color", streetText);
        int borderWidth = 1;
        borderWidth = config.optInt("map-button-border-width", borderWidth);
        intent.putExtra("map-button-border-width", borderWidth);
        String borderColor = "#171c20";
        streetText = config.optString("map-button-border-color", borderColor);
        intent.putExtra("map-button-border-color", streetText);
        String textColor = "#FFFFFF";
        streetText = config.optString("map-button-text-color", textColor);
        intent.putExtra("map-button-text-color", streetText);
    }

    /**
     * Unlike the edit params, both button texts are put even when absent, so those extras exist
     * with a null value. All text sizes here default to 22.
     */
    public static void parseMapPopupParams(Intent intent, JSONObject config) {
        //TITLE BACKGROUND COLOR
        String streetText = config.optString("map-popup-title-background", "#EBEBEB");
        intent.putExtra("map-popup-title-background", streetText);
        //TITLE TEXT SIZE
        int textSize = config.optInt("map-popup-title-size", 22);
        intent.putExtra("map-popup-title-size", textSize);
        //TITLE TEXT COLOR
        streetText = config.optString("map-popup-title-color", "#2D80C2");
        intent.putExtra("map-popup-title-color", streetText);
        //TEXT BACKGROUND COLOR
        streetText = config.optString("map-popup-text-background", "#FFFFFF");
        intent.putExtra("map-popup-text-background", streetText);
        //TEXT TEXT SIZE
        textSize = config.optInt("map-popup-text-size", 22);
        intent.putExtra("map-popup-text-size", textSize);
        //TEXT COLOR
        streetText = config.optString("map-popup-text-color", "#E7E7E7");
        intent.putExtra("map-popup-text-color", streetText);
        //BUTTON CANCEL TEXT
        streetText = config.optString("map-popup-button-cancel-text", null);
        intent.putExtra("map-popup-button-cancel-text", streetText);
        //BUTTON CANCEL BACKGROUND
        streetText = config.optString("map-popup-button-cancel-background", "#FFFFFF");
        intent.putExtra("map-popup-button-cancel-background", streetText);
        //BUTTON CANCEL BACKGROUND CLICKED
        streetText = config.optString("map-popup-button-cancel-background-clicked", "#AAAAAA");
        intent.putExtra("map-popup-button-cancel-background-clicked", streetText);
        //BUTTON CANCEL SIZE
        textSize = config.optInt("map-popup-button-cancel-size", 22);
        intent.putExtra("map-popup-button-cancel-size", textSize);
        //BUTTON CANCEL COLOR
        streetText = config.optString("map-popup-button-cancel-color", "#7F7F7F");
        intent.putExtra("map-popup-button-cancel-color", streetText);
        //BUTTON ENABLE TEXT
        streetText = config.optString("map-popup-button-enable-text", null);
        intent.putExtra("map-popup-button-enable-text", streetText);
        //BUTTON ENABLE BACKGROUND
        streetText = config.optString("map-popup-button-enable-background", "#FFFFFF");
        intent.putExtra("map-popup-button-enable-background", streetText);
        //BUTTON ENABLE BACKGROUND CLICKED
        streetText = config.optString("map-popup-button-enable-background-clicked", "#AAAAAA");
        intent.putExtra("map-popup-button-enable-background-clicked", streetText);
        //BUTTON ENABLE SIZE
        textSize = config.optInt("map-popup-button-enable-size", 22);
        intent.putExtra("map-popup-button-enable-size", textSize);
        //BUTTON ENABLE COLOR
        streetText = config.optString("map-popup-button-enable-color", "#1F1F1F");
        intent.putExtra("map-popup-button-enable-color", streetText);

        //HOR LINE COLOR
        streetText = config.optString("map-popup-hor-line-color", "#F1B520");
        intent.putExtra("map-popup-hor-line-color", streetText);

        //VER LINE COLOR
        streetText = config.optString("map-popup-ver-line-color", "#AAAAAA");
        intent.putExtra("map-popup-ver-line-color", streetText);
    }
}
