/*
 * Holds the billing client library's package name and version string as constants.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class BillingConstants
{
    @NonNull public static final String packageName = "com.android.billingclient";
    @NonNull public static final String version     = "5.0.0";
}
