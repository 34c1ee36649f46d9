package codec.partition;

/**
 * The top 2 bits of the long are a tag; below them are two 31 bit slots,
 * the low one at bit 0 and the middle one at bit 31.
 */
public class PackedLongs {

    /**
     * The tag is forced to 2 here, and b is masked to its 31 bit slot.
     */
    public static long makeValue(int a, int b) {
        return ((((long)b)<<31) & maskMid) | 0x8000000000000000L | (((long)a) & maskLow31);
    }

    /**
     * Tag 2 is returned unchanged. Tag 0 writes the low slot and sets tag 1; tags 1 and 3 write
     * the middle slot and result in tag 2.
     */
    public static long withValue(long l, int v) {
        long tag = (l >> 62) & 3;
        if (tag == 2) {
            return l;
        } else if (tag == 0) {
            return 0x4000000000000000L | (l & maskNotMid) |
                    ((((long)v)) & maskLow31);
        } else {
            return 0x8000000000000000L | (l & maskNotLow) |
                    ((((long)v) << 31) & maskMid);
        }
    }

    public static long withValueChecked(long l, int v) {
        long tag = (l >> 62) & 3;
        if (tag == 2) {
            return l;
        } else if (tag == 0) {
            return 0x4000000000000000L | (l & maskNotMid) |
                    ((((long)v)) & maskLow31);
        } else {
            // The value is compared against the low slot, and the long is returned unchanged when
            // it already holds it.
            if ((int)(maskLow31 & l) == v) return l;
            return 0x8000000000000000L | (l & maskNotLow) |
                    ((((long)v) << 31) & maskMid);
        }
    }

    public static int getTag(long l) {
        return (int) ((l >> 62) & 3);
    }

    public static int extract(long l, int index) {
        if (index == 0) return (int) (l & maskLow31);
        return (int) ((l >> 31) & maskLow31);
    }

    public static long withTag(long l, int index, int value) {
        long tag = (l >> 62) & 3;
        // The tag only grows, to at least index+1, so writing slot 0 never lowers a tag of 2.
        tag = Math.max(tag, index + 1);
        if (index == 0) {
            return (l & maskNotMid) | (tag << 62) | (((long)value) & maskLow31);
        } else {
            return (l & maskNotLow) | (tag << 62) | ((((long)value) << 31) & maskMid);
        }
    }
    public static long maskLow31 = (1L << 31) - 1;
    public static long maskMid = maskLow31 << 31;
    public static long maskNotLow = ~(0xc000000000000000L | maskMid);
    public static long maskNotMid = ~(0xc000000000000000L | maskLow31);
}
