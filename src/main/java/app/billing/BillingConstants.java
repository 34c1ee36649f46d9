package app.billing;

import g.n0_2;

/**
 * Holds the billing client package name and version string as compile-time constants.
 */
public final class BillingConstants
{
    @n0_2 public static final String packageName = "com.android.billingclient";
    @n0_2 public static final String version     = "5.0.0";
}
