/*
 * Gathers the decoded header sections of a raw file and turns its packed timecode into text.
 */
package app.rawmeta;

public class RawMetadata {
    public MainHeader header;
    public SensorHeader sensor;
    public ImageInfo imageInfo;
    public InfoStrings text;
    public DataHeader dataHeader;
    public String model;

    public static final String VERSION_1_0 = "V1.0";
    public static final String VERSION_2_0 = "V2.0";

    // Formats a BCD-packed timecode; a set drop-frame bit puts ';' before the frames.
    public static String formatTimecode(int timecodeSettings, boolean ignoreDropFrame) {
        // Fields: frames in bits 0-5, seconds in 8-14, minutes in 16-22, hours in 24-29,
        // drop-frame in bit 30; e.g. 0x12345620 gives 12:34:56:20.
        int frames = RawFileReader.bcdToDecimal(timecodeSettings & 0x3f);
        int seconds = RawFileReader.bcdToDecimal((timecodeSettings >> 8) & 0x7f);
        int minutes = RawFileReader.bcdToDecimal((timecodeSettings >> 16) & 0x7f);
        int hours = RawFileReader.bcdToDecimal((timecodeSettings >> 24) & 0x3f);
        boolean dropFrame = (timecodeSettings & 0x40000000) > 0L && !ignoreDropFrame;
        return String.format("%02d:%02d:%02d%c%02d", hours, minutes, seconds, dropFrame ? ';' : ':', frames);
    }

    public String getTimecode() {
        // dataHeader is set only by RawFileReader.parse; called before that, this throws
        // NullPointerException.
        int timecodeValue = dataHeader.timecode;
        return formatTimecode(timecodeValue, false);
    }
}
