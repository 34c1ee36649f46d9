package codec.partition;

/**
 * Packs two signed 14-bit integers (bits 0-13 and 14-27) and a 2-bit tag
 * (bits 28-29) into an int.
 */
public class PackedInts {

    public static int pack(int x, int y, int tag) {
        return (tag << 28) | ((y & 0x3fff) << 14) | (x & 0x3fff);
    }

    public static int getTag(int p) {
        return (p >> 28) & 3;
    }

    public static int getX(int p) {
        return (p << 18) >> 18;
    }

    public static int getY(int p) {
        return (p << 4) >> 18;
    }
}
