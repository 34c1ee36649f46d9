/*
 * Holds the raw timecode integer that readSensorHeader stores per header.
 */
package app.rawmeta;

public class TimecodeValue {
    public int value;
}
