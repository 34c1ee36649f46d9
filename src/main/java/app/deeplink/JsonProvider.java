/*
 * Supplies a non-null JsonMap representation of an object on demand.
 */
package app.deeplink;

import app.json.JsonMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface JsonProvider
{
    @NonNull
    JsonMap getJson();
}
