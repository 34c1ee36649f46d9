/*
 * Binds a Gservices configuration key to a Float value, passing both to the GservicesValue
 * superclass when the object is built.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class FloatConfigValue extends GservicesValue {

  @Override
  public final Object a(String str) {
    Preconditions.checkNotNull(null);
    Float f = (Float) this.b;
    throw null;
  }

  public FloatConfigValue(String str, Float f) {
      super(str, f);
  }
}
