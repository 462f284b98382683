package org.fenberex.norririx.util;

import android.content.Context;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.JsonResponseParser;

public class GoogleAddressResolver {
    /**
     * %1$f takes the latitude and %2$f the longitude. The locale's toString, e.g. "en_US", is
     * appended as the language value.
     */
    private static final String GOOGLE_ADDRESS_API_URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language=";
    private static final String RESPONSE_STATUS = "status";
    private static final String RESPONSE_VALUE_OK = "OK";
    private static final String RESPONSE_RESULTS = "results";
    private static final String RESPONSE_TYPES = "types";
    private static final String RESPONSE_ADDRESS_COMPONENTS = "address_components";
    private static final String RESPONSE_LONG_NAME = "long_name";
    private static final String RESPONSE_VALUE_STREET_LOCALITY = "locality";
    private static final String RESPONSE_VALUE_STREET_NUMBER = "street_number";
    private static final String RESPONSE_VALUE_STREET_ROUTE = "route";

    /**
     * Returns null when status is not OK and an empty list when OK has no results. Otherwise the
     * list holds one Address built from the first result only.
     */
    public static List<Address> getFromLocationHttp(final double latitude, final double longitude, final Locale locale, Context context) throws Exception {

        final String urlString = String.format(GOOGLE_ADDRESS_API_URL + locale, latitude, longitude);
        final NetworkClient nClient = NetworkClient.getInstance(context);
        final HttpRequest http = new HttpRequest(HttpMethod.GET, urlString);
        http.setSilent(Boolean.TRUE);
        http.setFollowRedirects(true);
        http.setParser(new JsonResponseParser());
        final HttpResponse response = nClient.executeSyncTask(http);
        final JSONObject json = (response != null) ? (JSONObject) response.getBody() : null;

        final List<Address> addresses = new ArrayList<>();

        if (RESPONSE_VALUE_OK.equalsIgnoreCase(json.getString(RESPONSE_STATUS))) {
            final JSONArray  results = json.getJSONArray(RESPONSE_RESULTS);
            final int        numAttempts = results.length();

            if (numAttempts > 0) {
                // Only the first result is used; any further results are ignored.
                JSONObject       result    = results.getJSONObject(0);
                final Address    current   = new Address(locale);

                final JSONArray address_components = result.getJSONArray(RESPONSE_ADDRESS_COMPONENTS);
                for (int a = 0; a < address_components.length(); a++) {
                    JSONObject address = address_components.getJSONObject(a);
                    JSONArray  types   = address.getJSONArray(RESPONSE_TYPES);

                    // A component can carry several types, e.g. ["locality","political"], and each
                    // matching type sets its field. A later component of the same type overwrites
                    // an earlier one.
                    for (int t = 0; t < types.length(); t++) {
                        String type = types.getString(t);
                        if (RESPONSE_VALUE_STREET_NUMBER.equals(type))
                            current.setSubThoroughfare(address.getString(RESPONSE_LONG_NAME));
                        if (RESPONSE_VALUE_STREET_ROUTE.equals(type))
                            current.setThoroughfare(address.getString(RESPONSE_LONG_NAME));
                        if (RESPONSE_VALUE_STREET_LOCALITY.equals(type))
                            current.setLocality(address.getString(RESPONSE_LONG_NAME));
                    }
                }

                addresses.add(current);
                return addresses;
            }
        } else
            return null;

        return addresses;
    }
}
