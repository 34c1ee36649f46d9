/*
 * Binds a Gservices configuration key to a Boolean value by handing both to the GservicesValue
 * superclass when the object is constructed.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class BooleanConfigValue extends GservicesValue {

  @Override
  public final Object a(String str) {
    Preconditions.checkNotNull(null);
    Boolean bool = (Boolean) this.b;
    throw null;
  }

  public BooleanConfigValue(String str, Boolean bool) {
    super(str, bool);
  }
}
