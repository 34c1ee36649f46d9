package app.rawmeta;

//layout of the information table at offset 1664 (hex 0x680)
public class InfoStrings {
    /**
     * Read in this order, with widths 2, 2, 2, 6, 4 and 32 bytes.
     */
    public String make;
    public String model;
    public String serialNumber;
    public String firmwareVersion;
    public String lensName;
    public String label;
}
