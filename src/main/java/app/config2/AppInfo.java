/*
 * Holds the application's identifier and a contact address as constants.
 */
package app.config2;

public class AppInfo {
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Application support email
     */
    public static final String SUPPORT_EMAIL = "support@example.com";
}
