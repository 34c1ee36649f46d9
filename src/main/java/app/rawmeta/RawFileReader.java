/*
 * Loads the first 3072 bytes of a raw image file into one buffer and decodes its fixed-position
 * headers into a RawMetadata. The constructor reads the block and picks the byte order from the
 * leading magic value. parse then jumps to fixed offsets and calls the static readers, and each
 * reader consumes its fields in order from the buffer's current position. Strings come from
 * fixed-width fields, and capture times become Dates, or null when they match no pattern.
 */
package app.rawmeta;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.Texts;

import ioutil.ByteBufferUtil;
import ioutil.FileInputChannel;
import ioutil.InputChannel;
import ioutil.IoUtil;

public class RawFileReader {
    public static final int BUFFER_SIZE = 3072;

    public static final int OFFSET_MAIN = 768;
    public static final int OFFSET_IMAGE = 1408;
    public static final int OFFSET_INFO = 1664;
    public static final int OFFSET_DATA = 1920;
    /**
     * Compared with the first int read big-endian; any other value switches the buffer to
     * little-endian.
     */
    public static final int MAGIC_BIG_ENDIAN = 1396985944;

    public final ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
    public final int magic;

    public boolean endOfFile;

    public RawFileReader(InputChannel channel) throws IOException {
        readFrom(channel);
        // The magic is read in ByteBuffer's default big-endian order before any order is set;
        // every later multi-byte read uses the order chosen below.
        magic = buffer.getInt();
        if (magic == MAGIC_BIG_ENDIAN) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    public static int bcdToDecimal(int value) {
        // Splits one packed BCD byte into digits, e.g. 0x59 gives 9 + 5 * 10 = 59, while a nibble
        // above 9, as in 0x5A, gives 0. high keeps every bit above the low nibble, so callers mask
        // down to one byte first.
        int low = value & 0xf;
        int high = value >> 4;
        return (low > 9 || high > 9) ? 0 : low + high * 10;
    }

    public static Date parseDate(String text, String format) {
        // A new SimpleDateFormat on each call means no instance of that non-thread-safe class is
        // shared; text that fails to parse yields null instead of an exception.
        DateFormat fmt = new SimpleDateFormat(format, Locale.US);
        try {
            return fmt.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static RawFileReader open(File file) throws IOException {
        FileInputChannel source = ByteBufferUtil.readableChannel(file);
        try {
            // The channel is closed right after the constructor's single read; the reader keeps
            // only its buffer, so parse still works afterwards.
            return new RawFileReader(source);
        } finally {
            IoUtil.close(source);
        }
    }

    public static MainHeader readMainHeader(ByteBuffer buffer) {
        MainHeader header = new MainHeader();
        // parse calls this at position 4, just after the magic; its fields take 660 bytes and end
        // at 664, before OFFSET_MAIN.
        header.imageOffset = buffer.getInt();
        header.version = readString(buffer, 8);
        header.fileSize = buffer.getInt();
        header.dittoKey = buffer.getInt();
        header.genericHeaderSize = buffer.getInt();
        header.industryHeaderSize = buffer.getInt();
        header.userDataSize = buffer.getInt();
        header.fileName = readString(buffer, 100);
        header.captureTime = parseCaptureTime(readString(buffer, 24));
        header.creator = readString(buffer, 100);
        header.project = readString(buffer, 200);
        header.copyright = readString(buffer, 200);
        header.encryptionKey = buffer.getInt();
        return header;
    }

    public static InfoStrings readInfoStrings(ByteBuffer buffer) {
        InfoStrings strings = new InfoStrings();
        strings.make = readString(buffer, 2);
        strings.model = readString(buffer, 2);
        strings.serialNumber = readString(buffer, 2);
        strings.firmwareVersion = readString(buffer, 6);
        strings.lensName = readString(buffer, 4);
        strings.label = readString(buffer, 32);
        return strings;
    }

    public static SensorHeader readSensorHeader(ByteBuffer buffer) {
        SensorHeader header = new SensorHeader();
        header.versionMajor = buffer.getShort();
        header.versionMinor = buffer.getShort();
        // count is read before rate, so the field order in SensorHeader is not the byte layout.
        header.count = buffer.getInt();
        header.rate = buffer.getInt();
        header.timecode = new TimecodeValue();
        header.timecode.value = buffer.getInt();
        return header;
    }

    public static ImageInfo readImageInfo(ByteBuffer buffer) {
        // Reads 228 bytes; starting from OFFSET_IMAGE (1408) it ends at 1636, before OFFSET_INFO.
        ImageInfo info = new ImageInfo();
        info.xOffset = buffer.getInt();
        info.yOffset = buffer.getInt();
        info.xCenter = buffer.getFloat();
        info.yCenter = buffer.getFloat();
        info.xOriginalSize = buffer.getInt();
        info.yOriginalSize = buffer.getInt();
        info.sourceFileName = readString(buffer, 100);
        info.captureTime = parseCaptureTime(readString(buffer, 24));
        info.inputDevice = readString(buffer, 32);
        info.inputSerial = readString(buffer, 32);
        info.border = new short[]{buffer.getShort(), buffer.getShort(), buffer.getShort(), buffer.getShort()};
        info.aspectRatio = new int[]{buffer.getInt(), buffer.getInt()};
        return info;
    }

    public static String readString(ByteBuffer buffer, int length) {
        // Always consumes exactly length bytes whatever they contain, so the next field starts at
        // a fixed offset; if fewer bytes remain, BufferUnderflowException is thrown.
        ByteBuffer tmp = ByteBuffer.allocate(length);
        buffer.get(tmp.array(), 0, length);
        return ByteBufferUtil.asString(tmp);
    }

    public static DataHeader readDataHeader(ByteBuffer buffer) {
        DataHeader header = new DataHeader();
        header.timecode = buffer.getInt();
        header.userBits = buffer.getInt();
        header.interlace = buffer.get();
        header.fieldNumber = buffer.get();
        header.videoSignal = buffer.get();
        header.padding = buffer.get();
        header.horizontalSampleRate = buffer.getInt();
        header.verticalSampleRate = buffer.getInt();
        header.frameRate = buffer.getInt();
        header.timeOffset = buffer.getInt();
        header.gamma = buffer.getInt();
        header.blackLevel = buffer.getInt();
        header.blackGain = buffer.getInt();
        header.breakPoint = buffer.getInt();
        header.whiteLevel = buffer.getInt();
        header.integrationTimes = buffer.getInt();
        return header;
    }

    public static Date parseCaptureTime(String captureTime) {
        if (Texts.isEmpty(captureTime)) {
            return null;
        }
        // 19 characters matches the pattern that has no zone part.
        if (captureTime.length() == 19) {
            return parseDate(captureTime, "yyyy:MM:dd:HH:mm:ss");
        }
        if (captureTime.length() == 23) {
            // A 23-character value ends in a three-character zone such as +01; appending 00 gives
            // +0100, the four-digit offset that Z expects.
            return parseDate(captureTime + "00", "yyyy:MM:dd:HH:mm:ss:Z");
        }
        return parseDate(captureTime, "yyyy:MM:dd:HH:mm:ss:Z");
    }

    public final void readFrom(ReadableByteChannel channel) throws IOException {
        ((Buffer) buffer).clear();
        // One read may fill less than the buffer, and flip then sets the limit to the bytes
        // actually read; parse's position calls throw IllegalArgumentException for any offset past
        // that limit. endOfFile is set only when the read returns -1.
        if (channel.read(buffer) == -1) {
            endOfFile = true;
        }
        ((Buffer) buffer).flip();
    }

    public RawMetadata parse() {
        RawMetadata metadata = new RawMetadata();
        // Reads from the buffer's current position, which is just past the magic only on the first
        // call; a second parse would start after the model string.
        metadata.header = readMainHeader(buffer);
        metadata.header.magic = magic;

        ((Buffer) buffer).position(OFFSET_MAIN);
        metadata.sensor = readSensorHeader(buffer);

        ((Buffer) buffer).position(OFFSET_IMAGE);
        metadata.imageInfo = readImageInfo(buffer);

        ((Buffer) buffer).position(OFFSET_INFO);
        metadata.text = readInfoStrings(buffer);

        ((Buffer) buffer).position(OFFSET_DATA);
        // The data header takes 52 bytes and ends at 1972, so the 32-byte model string fills 1972
        // to 2003.
        metadata.dataHeader = readDataHeader(buffer);
        metadata.model = readString(buffer, 32);
        return metadata;
    }

}
