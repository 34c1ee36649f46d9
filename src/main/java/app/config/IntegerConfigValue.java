/*
 * Binds a Gservices configuration key to an Integer value by handing both to the GservicesValue
 * superclass when the object is constructed.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class IntegerConfigValue extends GservicesValue {

  @Override
  public final Object a(String str) {
    Preconditions.checkNotNull(null);
    Integer num = (Integer) this.b;
    throw null;
  }

  public IntegerConfigValue(String str, Integer num) {
      super(str, num);
  }
}
