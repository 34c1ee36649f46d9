/*
 * Splits an in-memory H.264 elementary stream into one Packet per coded picture and acts as its
 * own single video track. nextFrame walks NAL units from the shared buffer and stores SPS and PPS
 * units in tables keyed by id, so that parseSliceHeader can resolve each slice's parameter sets.
 * It groups consecutive slices that isSameFrame accepts. makePacket then turns the group into a
 * Packet. The prevFrameNum, prevFrameNumOffset, prevPocLsb and pocOffset fields carry state
 * between calls to derive an absolute frame number and a picture order count, so frames must be
 * read in stream order.
 */
package media.h264;

import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.NALUnitType;
import org.jcodec.codecs.h264.io.model.PictureParameterSet;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.codecs.h264.io.model.SliceHeader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.codecs.h264.io.model.RefPicMarking;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.model.Packet;

import org.jcodec.common.io.BitReader;

import org.jcodec.codecs.h264.decode.SliceHeaderReader;
import org.jcodec.codecs.h264.H264Utils;

import org.jcodec.common.IntObjectMap;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.Demuxer;

public class H264Demuxer implements DemuxerTrack, Demuxer {
  /**
   * nextFrame advances this buffer's position as it consumes NAL units, and the mark set before
   * each unit lets it rewind to a slice that starts the next picture.
   */
  public ByteBuffer buffer;
  public IntObjectMap<PictureParameterSet> ppsTable = new IntObjectMap<PictureParameterSet>();
  public IntObjectMap<SeqParameterSet> spsTable = new IntObjectMap<SeqParameterSet>();
  public int packetCounter;
  /**
   * Holds the frame_num of the previous picture, or 0 after a clearing marking; it is used for
   * wrap and gap detection.
   */
  public int prevFrameNum;
  /**
   * Running multiple of maxFrameNum that is added to frame_num so absolute frame numbers keep
   * rising across wraps.
   */
  public int prevFrameNumOffset;
  /**
   * Holds the POC LSB and MSB of the last reference picture; only calcPocType0 updates them.
   */
  public int prevPocLsb;
  public int pocOffset;

  public H264Demuxer(ByteBuffer _buffer) {
    buffer = _buffer;
    packetCounter = 0;
  }

  @Override
  public void close() throws IOException {

  }

  /**
   * Sums offsetForRefFrame over whole cycles plus the partial cycle; only deltaPicOrderCnt[0] is
   * added. Example: offsets {2,4}, frameNum 3, reference picture: tmp becomes 2, giving cycle 1
   * and index 0, so the result is 1*6+2 = 8 plus the delta.
   */
  public final int calcPocType1(int frameNum, NALUnit nalUnit, SliceHeader sh) {
    // An empty cycle forces the frame number to 0, which also skips the later division by the
    // cycle length.
    int tmpFrameNum = sh.sps.numRefFramesInPicOrderCntCycle != 0 ? frameNum : 0;

    if (nalUnit.nal_ref_idc == 0 && tmpFrameNum > 0)
      tmpFrameNum--;

    int fieldOffset = 0;
    int expectedDeltaPerPicOrderCntCycle = 0;
    for (int i = 0; i < sh.sps.numRefFramesInPicOrderCntCycle; i++) {
      expectedDeltaPerPicOrderCntCycle += sh.sps.offsetForRefFrame[i];
    }

    int refPicOrderCnt = 0;
    if (tmpFrameNum > 0) {
      tmpFrameNum--;
      int picOrderCntCycleCnt = tmpFrameNum / sh.sps.numRefFramesInPicOrderCntCycle;
      int frameNumInPicOrderCntCycle = tmpFrameNum % sh.sps.numRefFramesInPicOrderCntCycle;

      int expectedPicOrderCnt = picOrderCntCycleCnt * expectedDeltaPerPicOrderCntCycle;
      for (int i = 0; i <= frameNumInPicOrderCntCycle; i++) {
        expectedPicOrderCnt += sh.sps.offsetForRefFrame[i];
      }
      refPicOrderCnt = expectedPicOrderCnt;
    }
    int expectedPOC = (nalUnit.nal_ref_idc == 0) ?
        refPicOrderCnt + sh.sps.offsetForNonRefPic :
        refPicOrderCnt;

    return expectedPOC + sh.deltaPicOrderCnt[fieldOffset];
  }

  /**
   * Reference pictures get 2*frameNum and non-reference ones get 2*frameNum-1. For example,
   * frameNum 5 gives 10 or 9, so a non-reference picture orders just before a reference one with
   * the same number.
   */
  public final int calcPocType2(int frameNum, NALUnit nalUnit, SliceHeader sh) {
    return (nalUnit.nal_ref_idc == 0) ? 2 * frameNum - 1 : 2 * frameNum;
  }

  /**
   * Rebuilds the full POC from its LSB: a drop of at least half the range means the LSB wrapped
   * forward, and a rise of more than half means it wrapped back. Example: maxPocLsb 16, previous
   * LSB 14, new LSB 2: 12 >= 8, so the MSB grows by 16 and the POC is 18 when pocOffset was 0.
   */
  public final int calcPocType0(NALUnit nalUnit, SliceHeader sh) {
    int pocMsb = pocOffset;
    int pocLsb = sh.picOrderCntLsb;
    int maxPocLsb = 1 << (sh.sps.log2MaxPicOrderCntLsbMinus4 + 4);

    if (pocLsb < prevPocLsb && (prevPocLsb - pocLsb) >= (maxPocLsb / 2))
      pocMsb += maxPocLsb;
    else if (pocLsb > prevPocLsb && (pocLsb - prevPocLsb) > (maxPocLsb / 2))
      pocMsb -= maxPocLsb;

    int poc = pocMsb + pocLsb;

    // Only reference pictures become the base for the next wrap check, so non-reference pictures
    // never shift the MSB of later pictures.
    if (nalUnit.nal_ref_idc != 0) {
      pocOffset = pocMsb;
      prevPocLsb = pocLsb;
    }

    return poc;
  }

  /**
   * Dispatches on picOrderCntType; any value other than 0 or 1 is handled as type 2.
   */
  public final int calcPoc(int frameNum, NALUnit nalUnit, SliceHeader sh) {
    if (sh.sps.picOrderCntType == 0)
      return calcPocType0(nalUnit, sh) ;
    if (sh.sps.picOrderCntType == 1)
      return calcPocType1(frameNum, nalUnit, sh);
    return calcPocType2(frameNum, nalUnit, sh);
  }

  /**
   * Adds maxFrameNum to the offset whenever frame_num goes backwards. Example: maxFrameNum 16,
   * previous 15, offset 0, new 1: the offset becomes 16 and the result is 17. After a clearing
   * marking, prevFrameNum is set to 0 so the next frame_num is not taken as a wrap.
   */
  public final int computeAbsFrameNum(int frameNumOrig, int maxFrameNum, boolean clearMarking) {
    int frameNumOffset = prevFrameNum > frameNumOrig ? prevFrameNumOffset + maxFrameNum : prevFrameNumOffset;
    int ret = frameNumOffset + frameNumOrig;
    prevFrameNum = clearMarking ? 0 : frameNumOrig;
    prevFrameNumOffset = frameNumOffset;
    return ret;
  }

  /**
   * Returns true unless frame_num repeats the previous value or is its successor modulo
   * maxFrameNum, so 0 after 15 with maxFrameNum 16 is not a gap.
   */
  public final boolean isFrameNumGap(SliceHeader sh, int maxFrameNum) {
    return !(sh.frameNum == prevFrameNum || sh.frameNum == (prevFrameNum + 1) % maxFrameNum);
  }

  /**
   * A null marking counts as false; otherwise the result is true if any instruction is CLEAR.
   */
  public final boolean hasClearMarking(RefPicMarking refPicMarking) {
    if (refPicMarking == null)
      return false;
    RefPicMarking.Instruction[] instructions = refPicMarking.getInstructions();
    for (int i = 0; i < instructions.length; i++) {
      if (instructions[i].getType() == RefPicMarking.InstrType.CLEAR)
        return true;
    }
    return false;
  }

  public final Packet makePacket(ByteBuffer segment, NALUnit nalUnit, SliceHeader sh) {
    // Example: a log2MaxFrameNumMinus4 of 0 gives a maxFrameNum of 16. On a gap, prevFrameNum is
    // advanced by one step before the absolute number is computed.
    int maxFrameNum = 1 << (sh.sps.log2MaxFrameNumMinus4 + 4);
    if (isFrameNumGap(sh, maxFrameNum)) {
      updateFrameNum(sh, maxFrameNum);
    }
    int absFrameNum = computeAbsFrameNum(sh.frameNum, maxFrameNum,
        hasClearMarking(sh.refPicMarkingNonIDR));

    // IDR slices take POC 0, and only non-IDR slices derive it from the SPS order type using the
    // absolute frame number.
    int poc = nalUnit.type == NALUnitType.NON_IDR_SLICE ? calcPoc(absFrameNum, nalUnit, sh) : 0;

    // The absolute frame number serves as the timestamp with timescale 1 and duration 1.
    // packetCounter counts every packet returned, IDR pictures are marked KEY and all others
    // INTER.
    return new Packet(segment, absFrameNum, 1, 1, packetCounter++,
        nalUnit.type == NALUnitType.IDR_SLICE ? Packet.FrameType.KEY : Packet.FrameType.INTER, null, poc);
  }

  @Override
  public Packet nextFrame() {
    // The duplicate shares content but keeps the starting position, so its limit can later be cut
    // at the point where the scan stopped.
    ByteBuffer segment = buffer.duplicate();

    NALUnit prevNalUnit = null;
    SliceHeader prevSh = null;
    while (true) {
      buffer.mark();
      ByteBuffer nalData = H264Utils.nextNALUnit(buffer);
      if (nalData == null)
        break;

      NALUnit nalUnit = NALUnit.read(nalData);

      if (nalUnit.type == NALUnitType.PPS) {
        PictureParameterSet p = PictureParameterSet.read(nalData);
        ppsTable.put(p.picParameterSetId, p);
        continue;
      }
      if (nalUnit.type == NALUnitType.SPS) {
        SeqParameterSet s = SeqParameterSet.read(nalData);
        spsTable.put(s.seqParameterSetId, s);
        continue;
      }
      if (nalUnit.type == NALUnitType.IDR_SLICE || nalUnit.type == NALUnitType.NON_IDR_SLICE) {
        SliceHeader sh = parseSliceHeader(nalData, nalUnit);
        if (prevNalUnit != null && prevSh != null) {
          if (isSameFrame(prevNalUnit, nalUnit, prevSh, sh)) {
            prevNalUnit = nalUnit;
            prevSh = sh;
            continue;
          } else {
            // The slice that begins a new picture is un-read, so the next call starts with it and
            // this segment excludes it.
            buffer.reset();
            break;
          }
        }
        prevNalUnit = nalUnit;
        prevSh = sh;
      }
    }

    // The segment covers every unit consumed, including parameter sets, and ends at the next
    // picture's first slice or at the end of data.
    segment.limit(buffer.position());

    // Returns null when no slice was found.
    return prevSh != null ? makePacket(segment, prevNalUnit, prevSh) : null;
  }

  public final void updateFrameNum(SliceHeader newSh, int maxFrameNum) {
    // Example: 15 becomes 0 when maxFrameNum is 16.
    prevFrameNum = (prevFrameNum + 1) % maxFrameNum;
  }

  /**
   * Reads slice header from the NAL unit
   */
  public final SliceHeader parseSliceHeader(ByteBuffer segment, NALUnit nalUnit) {
    BitReader reader = BitReader.createBitReader(segment);

    SliceHeader header = SliceHeaderReader.readPart1(reader);
    // Part 1 yields the PPS id, which selects the PPS and through it the SPS, so both must already
    // have appeared in the stream before part 2 can parse the rest.
    PictureParameterSet pps = ppsTable.get(header.picParameterSetId);
    SeqParameterSet sps = spsTable.get(pps.seqParameterSetId);

    SliceHeaderReader.readPart2(header, nalUnit, sps, pps, reader);
    return header;
  }

  public PictureParameterSet[] getPpsList() {
    return ppsTable.values(new PictureParameterSet[0]);
  }

  public SeqParameterSet[] getSpsList() {
    return spsTable.values(new SeqParameterSet[0]);
  }

  @Override
  public List<? extends DemuxerTrack> getAudioTracks() {
    return new ArrayList<DemuxerTrack>();
  }

  @Override
  public List<? extends DemuxerTrack> getTracks() {
    return getVideoTracks();
  }

  /**
   * The demuxer is its only video track, so both getTracks and getVideoTracks return a one-element
   * list holding this.
   */
  @Override
  public List<? extends DemuxerTrack> getVideoTracks() {
    List<DemuxerTrack> tracks = new ArrayList<DemuxerTrack>();
    tracks.add(this);
    return tracks;
  }

  @Override
  public DemuxerTrackMeta getMeta() {
    return null;
  }

  /**
   * Two slices belong to one picture only if they match on PPS id, frame_num, the POC fields for
   * the SPS order type, reference status, IDR-ness and idr_pic_id; any difference starts a new
   * picture.
   */
  public final boolean isSameFrame(NALUnit prevNu, NALUnit nu, SliceHeader sh0, SliceHeader sh1) {
    if (sh0.picParameterSetId != sh1.picParameterSetId)
      return false;
    if (sh0.frameNum != sh1.frameNum)
      return false;
    if (sh0.sps.picOrderCntType == 0 && sh0.picOrderCntLsb != sh1.picOrderCntLsb)
      return false;
    if (sh0.sps.picOrderCntType == 1 && (sh0.deltaPicOrderCnt[0] != sh1.deltaPicOrderCnt[0] || sh0.deltaPicOrderCnt[1] != sh1.deltaPicOrderCnt[1]))
      return false;
    // nal_ref_idc values need to match only when one of them is zero, so two different nonzero
    // values still count as the same picture.
    if (prevNu.nal_ref_idc == 0 || nu.nal_ref_idc == 0) {
      if (prevNu.nal_ref_idc != nu.nal_ref_idc)
        return false;
    }
    if ((prevNu.type == NALUnitType.IDR_SLICE) != (nu.type == NALUnitType.IDR_SLICE))
      return false;
    if (sh0.idrPicId != sh1.idrPicId)
      return false;

    return true;
  }
}
