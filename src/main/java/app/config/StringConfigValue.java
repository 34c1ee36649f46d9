/*
 * Binds a Gservices configuration key to a String value by handing both to the GservicesValue
 * superclass on construction.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class StringConfigValue extends GservicesValue {

  @Override
  public final Object a(String str) {
    Preconditions.checkNotNull(null);
    String str2 = (String) this.b;
    throw null;
  }

  public StringConfigValue(String str, String str2) {
    super(str, str2);
  }
}
