/*
 * Reads and writes an AVC decoder configuration record: four header bytes, a NAL length size, then
 * counted lists of SPS and PPS entries, each with a 16-bit length and a one-byte NAL header. read
 * fills the public fields from a buffer, and write emits them in the same order. contentSize
 * counts the bytes these entries need. The stored SPS and PPS buffers hold only the NAL bodies:
 * read consumes the header byte without keeping it, and write puts it back.
 */
package app.mp4.box;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import box.Box;
import box.BoxHeader;

import util.Checks;

import ioutil.ByteBufferUtil;

public class AvcConfigBox extends Box {
    public int profile;
    public int compatibility;
    public int level;
    /**
     * Bytes per NAL length prefix: the low two bits of the fifth byte plus one, so 1 to 4.
     */
    public int nalLengthSize;
    public List<ByteBuffer> spsList = new ArrayList<>();
    public List<ByteBuffer> ppsList = new ArrayList<>();

    public AvcConfigBox(BoxHeader boxHeader) {
        super(boxHeader);
    }

    public static AvcConfigBox create(int profile, int compatibility, int level, int nalLengthSize, List<ByteBuffer> spsList, List<ByteBuffer> ppsList) {
        AvcConfigBox box = new AvcConfigBox(new BoxHeader(getBoxType()));
        box.profile = profile;
        box.compatibility = compatibility;
        box.level = level;
        box.nalLengthSize = nalLengthSize;
        // The lists are assigned as given, so the box and the caller share the same list objects.
        box.spsList = spsList;
        box.ppsList = ppsList;
        return box;
    }

    public int getCompatibility() {
        return this.compatibility;
    }

    public static AvcConfigBox createEmpty() {
        return new AvcConfigBox(new BoxHeader(getBoxType()));
    }

    public int getLevel() {
        return this.level;
    }

    public int getNalLengthSize() {
        return this.nalLengthSize;
    }

    public List<ByteBuffer> getPpsList() {
        return this.ppsList;
    }

    public int getProfile() {
        return this.profile;
    }

    public List<ByteBuffer> getSpsList() {
        return this.spsList;
    }

    public static String getBoxType() {
        return "avcC";
    }

    public static AvcConfigBox parse(ByteBuffer buffer) {
        AvcConfigBox box = new AvcConfigBox(new BoxHeader(getBoxType()));
        box.read(buffer);
        return box;
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.put((byte) 1); // version
        buffer.put((byte) profile);
        buffer.put((byte) compatibility);
        buffer.put((byte) level);
        // Written as a fixed byte whatever nalLengthSize holds; read turns its low two bits back
        // into (3) + 1 = 4.
        buffer.put((byte) 0XFF);
        // The top three bits are set and the count sits in the low five; read masks with 0x1F, so
        // only counts up to 31 read back as written.
        buffer.put((byte) (spsList.size() | 0XE0));
        for (ByteBuffer sps : spsList) {
            // The length covers the header byte plus the payload, e.g. a 10-byte SPS is stored
            // with length 11.
            buffer.putShort((short) (sps.remaining() + 1));
            buffer.put((byte) 0X67); // sps type 7
            ByteBufferUtil.write(buffer, sps);
        }
        buffer.put((byte) ppsList.size());
        for (ByteBuffer pps : ppsList) {
            buffer.putShort((short) (pps.remaining() + 1));
            buffer.put((byte) 0X68); // pps type 8
            ByteBufferUtil.write(buffer, pps);
        }
    }

    @Override
    public int contentSize() {
        // Each entry adds two length bytes, one header byte and its payload: one 10-byte SPS and
        // one 4-byte PPS give 17 + 13 + 7 = 37.
        int size = 17;
        for (ByteBuffer sps : spsList) {
            size += sps.remaining() + 3;
        }
        for (ByteBuffer pps : ppsList) {
            size += pps.remaining() + 3;
        }
        return size;
    }

    @Override
    public void read(ByteBuffer buffer) {
        ByteBufferUtil.skip(buffer, 1); // version
        profile = buffer.get() & 0XFF;
        compatibility = buffer.get() & 0XFF;
        level = buffer.get() & 0XFF;
        nalLengthSize = (buffer.get() & 0XFF & 0x3) + 1;
        int spsCount = buffer.get() & 0x1F;
        for (int i = 0; i < spsCount; i++) {
            int spsLength = buffer.getShort() & 0xFFFF;
            // 0x67 masked to its low six bits is 0x27, so this accepts what write emits; the
            // header byte is consumed and not kept.
            Checks.checkEquals(0x27, buffer.get() & 0x3F);
            // Appends to the existing list, so calling read twice on one box accumulates entries.
            spsList.add(readNal(buffer, spsLength - 1));
        }
        int ppsCount = buffer.get() & 0XFF;
        for (int i = 0; i < ppsCount; i++) {
            int ppsLength = buffer.getShort() & 0xFFFF;
            Checks.checkEquals(0x28, buffer.get() & 0x3F);
            ppsList.add(readNal(buffer, ppsLength - 1));
        }
    }

    private static ByteBuffer readNal(ByteBuffer buffer, int length) {
        // A stored length of 0 becomes -1 here; both that and a length past the buffer's end raise
        // BufferUnderflowException before any bytes are taken.
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        return ByteBufferUtil.read(buffer, length);
    }

}
