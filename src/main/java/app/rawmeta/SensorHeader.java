package app.rawmeta;

//format of the data chunk at offset 768 (hex 300)
public class SensorHeader {
    public short versionMajor;
    public short versionMinor;
    /**
     * The reader fills count before rate; the file order differs from this.
     */
    public int rate;
    public int count;
    public TimecodeValue timecode;
}
