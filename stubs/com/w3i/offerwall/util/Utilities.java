// Stand-in for the ad network SDK's utilities.
package com.w3i.offerwall.util;

public class Utilities {
    /** The current UTC time in milliseconds since 1970, as text. */
    public static String getDateTimeUtcAsString() {
        return String.valueOf(System.currentTimeMillis());
    }
}
