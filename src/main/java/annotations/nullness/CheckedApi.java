/*
 * Empty interface whose annotations ask for checked return values and non-null parameters by
 * default.
 */
package annotations.nullness;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public interface CheckedApi {
}
