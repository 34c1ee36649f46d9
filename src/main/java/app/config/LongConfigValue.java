/*
 * Binds a Gservices configuration key to a Long value, passing both to the GservicesValue
 * superclass on construction.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class LongConfigValue extends GservicesValue {

  @Override
  public final Object a(String str) {
    Preconditions.checkNotNull(null);
    Long l = (Long) b;
    throw null;
  }

  public LongConfigValue(String str, Long l) {
      super(str, l);
  }
}
