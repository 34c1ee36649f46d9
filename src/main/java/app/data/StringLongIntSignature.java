/*
 * A Glide key built from a string, a long and an int, with the digest, equals and hashCode
 * covering all three.
 */
package app.data;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class StringLongIntSignature implements Key {
    @NonNull
    public final String stringValue;
    public final long longValue;
    public final int intValue;

    public StringLongIntSignature(@Nullable String value, long longValue, int intValue) {
        // Null becomes the empty string, so a null value and an empty value give equal keys and
        // the same digest.
        this.stringValue = value == null ? "" : value;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes a 12-byte buffer, 8 bytes of the long followed by 4 of the int, before the
        // string's bytes.
        messageDigest.update(
                ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE)
                        .putLong(longValue).putInt(intValue)
                        .array());
        messageDigest.update(stringValue.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance.
        if (o == null || getClass() != o.getClass()) return false;

        StringLongIntSignature that = (StringLongIntSignature) o;
        if (longValue != that.longValue) return false;
        if (intValue != that.intValue) return false;
        return stringValue.equals(that.stringValue);
    }

    @Override
    public int hashCode() {
        int result = stringValue.hashCode();
        // Folds the long's high and low halves together, the same way Long.hashCode does.
        result = 31 * result + (int) (longValue ^ (longValue >>> 32));
        result = 31 * result + intValue;
        return result;
    }
}
