/*
 * Decodes a coded frame header from a ByteBuffer in two stages. A bit reader first takes the plain
 * fields in a set order: profile, frame flags, sizes, reference slots, loop filter, quantizer,
 * segmentation and tile layout. An entropy decoder over the next containerLen bytes then updates
 * probability tables. Each reader consumes bits that the next one depends on, so parseHeader's
 * order of calls must be kept. Frame size must be known before readRenderSize and readTileInfo,
 * and transformType before coeffTable is sized. The probability tables are public arrays,
 * allocated by the constructor and updated in place through applyDelta or readOptionalLiteral.
 */
package codec.partition;

import java.nio.ByteBuffer;

import rn.EntropyDecoder;
import xn.BitReader;
import xn.ByteBufferUtil;

public class FrameHeader {

    /**
     * True only when readQuantDeltas finds the base value and all three deltas zero; readTxType
     * then sets transformType to 0 without reading any bits.
     */
    public boolean lossless;
    /**
     * Ranges 0..4: two literal bits give 0..3, and a 3 reads one more bit, so 4 triggers the extra
     * readTableXYZ pass in decodeTiles.
     */
    public int transformType;
    public int pixelFormat;
    public int intraOnly;
    /**
     * Widths copied into frameWidth by readFrameSizeWithRefs, indexed by a refIndices entry.
     */
    public int[] refOffsetsA = new int[8];
    public int resetFlag;
    /**
     * After readTileInfo this lies between tileRowsLog2() and tileColsLog2().
     */
    public int currentTile;
    public int widthInBlocks;
    public int colorProfile;
    public int profile;
    public int filterType;
    public int baseDelta;
    public int refreshFlag;
    /**
     * Each entry is a 3-bit slot index, 0..7, read only on the reference path of parseHeader.
     */
    public int[] refIndices = new int[3];
    /**
     * parseHeader only ever assigns 1 here; the reference path keeps the value from construction,
     * 0.
     */
    public int frameTypeFlag;
    public int loopFilterDeltaA;
    public int baseQ;
    public int renderHeight;
    public int heightInSuperblocks;
    public int colorRange;
    public int deltaQY;
    public int rowCtx;
    public int renderWidth;
    public int heightInBlocks;
    /**
     * 0, 1 or 2 from readTxMode; readModeProbs uses it to pick which probability groups to update.
     */
    public int segmentMapMode;
    /**
     * 0, 1 or 2: one bit, plus a second bit only when the first is 1.
     */
    public int tileSizeBytes;
    /**
     * orderFirst, orderSecond and orderThird hold a permutation of 0, 1, 2 set by computeOrders.
     */
    public int orderFirst;
    public int orderSecond;
    public int orderThird;
    public int loopFilterDeltaB;

    public int[] getLeftSegments() {
        return null;
    }

    /**
     * Reads a unary count: starting at the lower bound, each 1 bit raises currentTile until a 0
     * bit or the upper bound, and no stop bit is read once the bound is reached. Both bounds come
     * from widthInSuperblocks, so the frame size must be decoded first. Example: 30 superblocks
     * give bounds 0 and 2; bits 1,0 give 1, and bits 1,1 give 2 with no third bit.
     */
    public final void readTileInfo(BitReader br) {
        int minLog2 = this.tileRowsLog2();
        int maxLog2 = this.tileColsLog2();
        this.currentTile = minLog2;
        while (this.currentTile < maxLog2) {
            if (br.readBit() != 1) {
                break;
            }
            this.currentTile++; continue;
        }
        this.tileSizeBytes = br.readBit();
        if (this.tileSizeBytes == 1) {
            int extra = br.readBit();
            this.tileSizeBytes += extra;
        }
    }

    public int[] getAboveSegments() {
        return null;
    }

    public final void readTxType(EntropyDecoder dec) {
        if (this.lossless) {
            this.transformType = 0;
        } else {
            this.transformType = dec.readLiteral(2);
            if (this.transformType == 3) {
                this.transformType += dec.readLiteral(1);
            }
        }
    }

    public long[][] getMotionVectors() {
        return null;
    }

    /**
     * Updates 2 + 4 + 6 = 12 entries in the order tableX, tableY, tableZ; the order must match the
     * stream because each update consumes decoder bits.
     */
    public final void readTableXYZ(EntropyDecoder dec) {
        for (int i = 0; i < 2; ++i) {
            this.tableX[i][0] = this.applyDelta(dec, this.tableX[i][0]);
        }
        for (int i = 0; i < 2; ++i) {
            for (int j = 0; j < 2; ++j) {
                this.tableY[i][j] = this.applyDelta(dec, this.tableY[i][j]);
            }
        }
        for (int i = 0; i < 2; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.tableZ[i][j] = this.applyDelta(dec, this.tableZ[i][j]);
            }
        }
    }

    public int[][] getRefIds() {
        return null;
    }

    /**
     * Updates all 4 x 9 mvProbs entries row by row.
     */
    public final void readMvProbs(EntropyDecoder dec) {
        for (int j = 0; j < 4; ++j) {
            for (int i = 0; i < 9; ++i) {
                this.mvProbs[j][i] = this.applyDelta(dec, this.mvProbs[j][i]);
            }
        }
    }

    public int[] getPredModes() {
        return null;
    }

    public int getTileOffset(int index) {
        return 0;
    }

    public boolean[] getSkipFlags() {
        return null;
    }

    /**
     * Called only when signBias[1] or signBias[2] differs from signBias[0]. Since each bias is one
     * bit, orderFirst becomes the index whose bias differs from the other two: biases 0,1,0 give
     * 1,0,2; 0,0,1 give 2,0,1; 0,1,1 give 0,1,2.
     */
    public final void computeOrders() {
        if (this.signBias[0] == this.signBias[2]) {
            this.orderFirst = 1;
            this.orderSecond = 0;
            this.orderThird = 2;
        } else if (this.signBias[0] == this.signBias[1]) {
            this.orderFirst = 2;
            this.orderSecond = 0;
            this.orderThird = 1;
        } else {
            this.orderFirst = 0;
            this.orderSecond = 1;
            this.orderThird = 2;
        }
    }

    public int getPartitionDepth() {
        return 0;
    }

    /**
     * A flag coded with probability 252 decides whether to keep value. A replacement is a 7-bit
     * literal shifted left with the low bit set, so it is always odd in 1..255; literal 10 gives
     * 21.
     */
    public final int readOptionalLiteral(EntropyDecoder dec, int value) {
        if (dec.readBool(252) != 1) {
            return value;
        }
        return dec.readLiteral(7) << 1 | 1;
    }

    public int getSkipMode() {
        return 0;
    }

    public long[][] getMvs() {
        return null;
    }

    public int[][] getCoeffs() {
        return null;
    }

    public int getTxSize() {
        return 0;
    }

    public int[][][] getContexts() {
        return null;
    }

    public int[] getNeighbors(int row, int col, int plane) {
        return null;
    }

    public int getPredictor(int plane, int row) {
        return 0;
    }

    public boolean[][] getEdgeFlags() {
        return null;
    }

    public int getSuperblockCols() {
        return 0;
    }

    public int getSuperblockRows() {
        return 0;
    }

    public int getBlockCount() {
        return 0;
    }

    public int getMiSize() {
        return 0;
    }

    public int getInterp() {
        return 0;
    }

    public int[] getLumaWeights() {
        return null;
    }

    public int getRefCount() {
        return 0;
    }

    public int[][] getChromaWeights() {
        return null;
    }

    public int getCdfValue(int index, int context, int symbol) {
        return 0;
    }

    /**
     * Maps a distance index v onto values around m, alternating above and below it. Even v lands
     * at m + v/2, odd v at m - (v+1)/2, and any v above 2m is returned unchanged. With m = 10: v =
     * 4 gives 12, v = 3 gives 8, v = 25 gives 25.
     */
    public final int inverseRecenter(int v, int m) {
        if (v > m * 2) {
            return v;
        }
        if ((v & 1) == 0) {
            return m + (v >> 1);
        }
        // Addition binds tighter than the shift, so this is m - ((1 + v) >> 1).
        return m - (1 + v >> 1);
    }

    // Maps a decoded delta index back onto a probability around the current one.
    public final int remapDelta(int signed, int current) {
        // signed is a readSubexp result, so the table is indexed with 0..254.
        int unsigned = DecoderConstants.INV_REMAP_TABLE[signed];
        int m = current - 1;
        // The reference point is folded toward the nearer end of 1..255. For current 100, m = 99
        // and the result is 1 + inverseRecenter(u, 99). For current 200, 398 exceeds 255, so the
        // result is 255 - inverseRecenter(u, 55).
        if (m << 1 <= 255) {
            return 1 + this.inverseRecenter(unsigned, m);
        }
        return 255 - this.inverseRecenter(unsigned, 254 - m);
    }

    /**
     * Returns the largest k with widthInSuperblocks >> k at least 4, or 0 if one halving already
     * drops below 4. For 30, the halvings 15, 7, 3 give 2.
     */
    public int tileColsLog2() {
        int log2;
        for (log2 = 1; this.widthInSuperblocks >> log2 >= 4; ++log2) {
        }
        return log2 - 1;
    }

    public boolean isIntraFrame() {
        return false;
    }

    /**
     * Returns the smallest k with 64 << k at least widthInSuperblocks: 0 for up to 64 superblocks,
     * 1 for 65..128.
     */
    public int tileRowsLog2() {
        int log2 = 0;
        while ((64 << log2) < this.widthInSuperblocks) {
            ++log2;
        }
        return log2;
    }

    public boolean isSwitchable() {
        return false;
    }

    /**
     * Mode 0 updates only uvModeProbs, mode 1 only skipProbs, and mode 2 all three groups, in the
     * order shown.
     */
    public final void readModeProbs(EntropyDecoder dec) {
        if (this.segmentMapMode == 2) {
            for (int i = 0; i < 5; ++i) {
                this.yModeProbs[i] = this.applyDelta(dec, this.yModeProbs[i]);
            }
        }
        if (this.segmentMapMode != 1) {
            for (int i = 0; i < 5; ++i) {
                // Both columns of a row are updated before the next row, which sets the bit order.
                this.uvModeProbs[i][0] = this.applyDelta(dec, this.uvModeProbs[i][0]);
                this.uvModeProbs[i][1] = this.applyDelta(dec, this.uvModeProbs[i][1]);
            }
        }
        if (this.segmentMapMode != 0) {
            for (int i = 0; i < 5; ++i) {
                this.skipProbs[i] = this.applyDelta(dec, this.skipProbs[i]);
            }
        }
    }

    /**
     * Unlike the applyDelta readers, each entry here is either kept or replaced by a fresh odd
     * literal. The per-index loop reads refProbs, ten mvClassProbs, mvSignProbs and ten mvBitProbs
     * for index 0 before index 1; reordering the loops would shift the stream.
     */
    public final void readCoefProbs(EntropyDecoder dec) {
        int i;
        for (i = 0; i < 3; ++i) {
            this.quantDeltaProbs[i] = this.readOptionalLiteral(dec, this.quantDeltaProbs[i]);
        }
        for (i = 0; i < 2; ++i) {
            int j;
            this.refProbs[i] = this.readOptionalLiteral(dec, this.refProbs[i]);
            for (j = 0; j < 10; ++j) {
                this.mvClassProbs[i][j] = this.readOptionalLiteral(dec, this.mvClassProbs[i][j]);
            }
            this.mvSignProbs[i] = this.readOptionalLiteral(dec, this.mvSignProbs[i]);
            for (j = 0; j < 10; ++j) {
                this.mvBitProbs[i][j] = this.readOptionalLiteral(dec, this.mvBitProbs[i][j]);
            }
        }
        for (i = 0; i < 2; ++i) {
            int j;
            for (j = 0; j < 2; ++j) {
                for (int k = 0; k < 3; ++k) {
                    this.filterProbs[i][j][k] = this.readOptionalLiteral(dec, this.filterProbs[i][j][k]);
                }
            }
            for (j = 0; j < 3; ++j) {
                this.compProbs[i][j] = this.readOptionalLiteral(dec, this.compProbs[i][j]);
            }
        }
        // Present only when the tileRows bit from the reference path is 1.
        if (this.tileRows == 1) {
            for (i = 0; i < 2; ++i) {
                this.segTreeProbs[i] = this.readOptionalLiteral(dec, this.segTreeProbs[i]);
                this.segPredProbs[i] = this.readOptionalLiteral(dec, this.segPredProbs[i]);
            }
        }
    }

    public boolean isCompound() {
        return false;
    }

    /**
     * Each dimension is coded minus one in 16 bits, giving 1..65536. Block counts are recomputed
     * at once because readTileInfo relies on them.
     */
    public final void readFrameSize(BitReader br) {
        this.frameWidth = br.readBits(16) + 1;
        this.frameHeight = br.readBits(16) + 1;
        this.computeBlockDims();
    }

    public boolean isErrorResilient() {
        return false;
    }

    /**
     * Needs coeffTable already sized for the current transformType, as decodeTiles does. Each
     * transform size has a 1-bit gate. A set gate updates 2 planes x 2 refs x (3 + 5 x 6) contexts
     * x 3 symbols, which is 396 entries.
     */
    public final void readCoefUpdates(EntropyDecoder dec) {
        int maxTx = DecoderConstants.TX_MODE_TO_MAX_SIZE[this.transformType];
        for (int tx = 0; tx <= maxTx; ++tx) {
            if (dec.readBit() != 1) continue;
            for (int plane = 0; plane < 2; ++plane) {
                for (int ref = 0; ref < 2; ++ref) {
                    for (int band = 0; band < 6; ++band) {
                        // Band 0 has only 3 contexts, so its entries 3..5 are allocated but not
                        // updated here.
                        int maxCtx = band == 0 ? 3 : 6;
                        for (int ctx = 0; ctx < maxCtx; ++ctx) {
                            for (int sym = 0; sym < 3; ++sym) {
                                this.coeffTable[tx][plane][ref][band][ctx][sym] = this.applyDelta(dec, this.coeffTable[tx][plane][ref][band][ctx][sym]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first of up to three flag bits that is 1 copies that reference's width and height, and
     * no further flags are read. If all three are 0, i reaches 3 and an explicit size is read
     * instead. The render size follows either way.
     */
    public final void readFrameSizeWithRefs(BitReader br) {
        int i;
        for (i = 0; i < 3; ++i) {
            if (br.readBit() != 1) continue;
            int ref = this.refIndices[i];
            // refIndices come from 3-bit fields (0..7), and each reference size array stores
            // 8 entries, one per index.
            if (ref < 0 || ref >= this.refOffsetsA.length || ref >= this.refOffsetsB.length) {
                throw new IllegalArgumentException("Invalid reference frame index: " + ref);
            }
            this.frameWidth = this.refOffsetsA[ref];
            this.frameHeight = this.refOffsetsB[ref];
            break;
        }
        if (i == 3) {
            this.readFrameSize(br);
        } else {
            // Copied sizes bypass readFrameSize, so block dimensions are derived here.
            this.computeBlockDims();
        }
        this.readRenderSize(br);
    }

    public long[] getTimestamps() {
        return null;
    }

    /**
     * Profiles 2 and 3 read a bit to choose 12 or 10 bits, and the rest use 8. A 3-bit value other
     * than 7 takes rowCtx and colCtx from two bits in profiles 1 and 3, else sets both to 1. A 7
     * zeroes them in profiles 1 and 3 and leaves them unchanged otherwise.
     */
    public final void readQuantIndexes(BitReader br) {
        if (this.profile >= 2) {
            this.bitWidth = br.readBit() == 1 ? 12 : 10;
        } else {
            this.bitWidth = 8;
        }
        if (br.readBits(3) != 7) {
            // The bits dropped in this method keep the reader aligned with later fields.
            br.readBit();
            if (this.profile == 1 || this.profile == 3) {
                this.rowCtx = br.readBit();
                this.colCtx = br.readBit();
                br.readBit();
            } else {
                this.rowCtx = 1;
                this.colCtx = 1;
            }
        } else if (this.profile == 1 || this.profile == 3) {
            this.rowCtx = 0;
            this.colCtx = 0;
            br.readBit();
        }
    }

    public boolean[] getRefFlags() {
        return null;
    }

    /**
     * The transform mode must be read before coeffTable is sized from it. Here the table is sized
     * from the transformType that readTxType has just read.
     */
    public final void decodeTiles(EntropyDecoder dec) {
        this.readTxType(dec);
        // ntx covers sizes 0 through the maximum for this mode, matching readCoefUpdates' loop
        // bound.
        int ntx = DecoderConstants.TX_MODE_TO_MAX_SIZE[this.transformType] + 1;
        // Allocated fresh on each call, so every coefficient entry starts at 0 before updates.
        this.coeffTable = new int[ntx][2][2][6][6][3];
        if (this.transformType == 4) {
            this.readTableXYZ(dec);
        }
        this.readCoefUpdates(dec);
        this.readTxProbs(dec);
        // The remaining probability groups exist only when frameTypeFlag is 0. The path through
        // intraOnly==0 and the colorProfile==1 path set it to 1 and skip them.
        if (this.frameTypeFlag == 0) {
            this.readPartitionProbs(dec);
            // filterType 3 comes from readInterpFilter when its flag bit is 1.
            if (this.filterType == 3) {
                this.readSkipProbs(dec);
            }
            this.readIntraProbs(dec);
            this.readTxMode(dec);
            this.readModeProbs(dec);
            this.readMvProbs(dec);
            this.readMvClassProbs(dec);
            this.readCoefProbs(dec);
        }
    }

    public int[] getLeftCtx() {
        return null;
    }

    /**
     * With a 0 flag, returns 0 after consuming just that bit.
     */
    public static int readSignedLiteral(BitReader br) {
        if (br.readBit() == 1) {
            return br.readSignedBits(5);
        }
        return 0;
    }

    public int[] getAboveCtx() {
        return null;
    }

    public int readBits(int count) {
        return 0;
    }

    /**
     * With a 0 flag, yields 255 after consuming just that bit; otherwise the next 8 bits are the
     * result.
     */
    public static int readOptionalByte(BitReader br) {
        if (br.readBit() == 1) {
            return br.readBits(8);
        }
        return 255;
    }

    public long[][] getMvCtx() {
        return null;
    }

    public int[] getRefOffsets() {
        return null;
    }

    /**
     * A fresh instance starts every field at its constructor value before the full parse,
     * including the entropy-coded updates.
     */
    public static FrameHeader parse(ByteBuffer data) {
        FrameHeader header = new FrameHeader();
        header.parseHeader(data);
        return header;
    }

    public final void parseHeader(ByteBuffer data) {
        BitReader br = BitReader.create(data);
        br.readBits(2);
        // The first bit read is the low bit, so bits 1,0 give profile 1 and bits 0,1 give profile
        // 2.
        this.profile = br.readBit() | br.readBit() << 1;
        if (this.profile == 3) {
            br.readBit();
        }
        this.colorFlag = br.readBit();
        if (this.colorFlag == 1) {
            this.colorBits = br.readBits(3);
        }
        this.intraOnly = br.readBit();
        this.resetFlag = br.readBit();
        this.refreshFlag = br.readBit();
        if (this.intraOnly == 0) {
            FrameHeader.readSyncCode(br);
            this.readQuantIndexes(br);
            this.readFrameSize(br);
            this.readRenderSize(br);
            // baseQ is set to 255 here; the colorProfile 1 path reads it from 8 bits.
            this.baseQ = 255;
            this.frameTypeFlag = 1;
        } else {
            this.colorProfile = 0;
            if (this.resetFlag == 0) {
                this.colorProfile = br.readBit();
            }
            this.colorRange = 0;
            if (this.refreshFlag == 0) {
                this.colorRange = br.readBits(2);
            }
            if (this.colorProfile == 1) {
                FrameHeader.readSyncCode(br);
                if (this.profile > 0) {
                    this.readQuantIndexes(br);
                } else {
                    this.rowCtx = 1;
                    this.colCtx = 1;
                    this.bitWidth = 8;
                    this.interpFilter = 1;
                }
                this.baseQ = br.readBits(8);
                this.readFrameSize(br);
                this.readRenderSize(br);
                this.frameTypeFlag = 1;
            } else {
                br.readBits(8);
                // Each reference takes a 3-bit slot index followed by its sign-bias bit.
                for (int i = 0; i < 3; ++i) {
                    this.refIndices[i] = br.readBits(3);
                    this.signBias[i + 0] = br.readBit();
                }
                this.readFrameSizeWithRefs(br);
                this.tileRows = br.readBit();
                this.readInterpFilter(br);
            }
        }
        this.loopFilterDeltaB = 0;
        if (this.refreshFlag == 0) {
            this.loopFilterDeltaB = br.readBit();
            this.loopFilterDeltaA = br.readBit();
        }
        this.pixelFormat = br.readBits(2);
        this.readLoopFilterDelta(br);
        this.readQuantDeltas(br);
        this.readSegmentation(br);
        this.readTileInfo(br);
        // containerLen counts the bytes given to the entropy decoder.
        int containerLen = br.readBits(16);
        br.finish();
        ByteBuffer tileData = ByteBufferUtil.read(data, containerLen);
        EntropyDecoder dec = new EntropyDecoder(tileData, 0);
        this.decodeTiles(dec);
    }

    public long[][] getMvOffsets() {
        return null;
    }

    public final void readPartitionProbs(EntropyDecoder dec) {
        for (int i = 0; i < 7; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.partitionProbs[i][j] = this.applyDelta(dec, this.partitionProbs[i][j]);
            }
        }
    }

    public int[][] getRefOrder() {
        return null;
    }

    /**
     * Updates the 4 x 2 compoundProbs entries; decodeTiles calls this only when filterType is 3.
     */
    public final void readSkipProbs(EntropyDecoder dec) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 2; ++j) {
                this.compoundProbs[i][j] = this.applyDelta(dec, this.compoundProbs[i][j]);
            }
        }
    }

    public int[] getRefPrev() {
        return null;
    }

    /**
     * A 1 bit selects filterType 3 with no further bits; a 0 bit is followed by a 2-bit index into
     * INTERP_FILTER_MAP.
     */
    public final void readInterpFilter(BitReader br) {
        this.filterType = 3;
        if (br.readBit() == 0) {
            this.filterType = DecoderConstants.INTERP_FILTER_MAP[br.readBits(2)];
        }
    }

    public boolean[] getFlagsS() {
        return null;
    }

    public final void readIntraProbs(EntropyDecoder dec) {
        for (int i = 0; i < 4; ++i) {
            this.intraProbs[i] = this.applyDelta(dec, this.intraProbs[i]);
        }
    }

    public int getNumTiles() {
        return 0;
    }

    public final void readLoopFilterDelta(BitReader br) {
        int i;
        // A 6-bit and a 3-bit field are consumed and discarded.
        br.readBits(6);
        br.readBits(3);
        // The && short-circuits, so the second enable bit is read only when the first is 1.
        if (br.readBit() == 1 && br.readBit() == 1) {
            for (i = 0; i < 4; ++i) {
                if (br.readBit() != 1) continue;
                // The left operand is evaluated first, so the 6-bit magnitude precedes its sign
                // bit; magnitude 5 with sign 1 stores -5. Entries whose flag is 0 keep their
                // earlier values.
                this.refLfDeltas[i] = br.readBits(6) * (br.readBit() == 1 ? -1 : 1);
            }
            for (i = 0; i < 2; ++i) {
                if (br.readBit() != 1) continue;
                this.modeLfDeltas[i] = br.readBits(6) * (br.readBit() == 1 ? -1 : 1);
            }
        }
    }

    public int getCompMode() {
        return 0;
    }

    /**
     * Updates the 16 x 3 txProbs entries row by row.
     */
    public final void readMvClassProbs(EntropyDecoder dec) {
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.txProbs[i][j] = this.applyDelta(dec, this.txProbs[i][j]);
            }
        }
    }

    public int getRefSign() {
        return 0;
    }

    public long[] getTimeBase() {
        return null;
    }

    /**
     * Only the enable bit is read when segmentation is off. The first optional block fills seven
     * lobeValues, then three lobeFlags that are read only if readAlt is 1, with 255 where a value
     * is absent.
     */
    public final void readSegmentation(BitReader br) {
        this.segmentationEnabled = br.readBit();
        if (this.segmentationEnabled == 1) {
            int n;
            if (br.readBit() == 1) {
                for (n = 0; n < 7; ++n) {
                    this.lobeValues[n] = FrameHeader.readOptionalByte(br);
                }
                int readAlt = br.readBit();
                for (n = 0; n < 3; ++n) {
                    this.lobeFlags[n] = readAlt == 1 ? FrameHeader.readOptionalByte(br) : 255;
                }
            }
            if (br.readBit() == 1) {
                br.readBit();
                for (n = 0; n < 8; ++n) {
                    for (int k = 0; k < 4; ++k) {
                        // A 0 flag skips the feature without clearing an earlier coefFlags or
                        // coefValues entry.
                        if (br.readBit() != 1) continue;
                        this.coefFlags[n][k] = 1;
                        int absValue = br.readBits(DecoderConstants.SEGMENT_FEATURE_BITS[k]);
                        // A sign bit exists only for features marked signed, because the && skips
                        // the read otherwise.
                        if (DecoderConstants.SEGMENT_FEATURE_SIGNED[k] == 1 && br.readBit() == 1) {
                            absValue *= -1;
                        }
                        this.coefValues[n][k] = absValue;
                    }
                }
            }
        }
    }

    /**
     * Must follow the frame size, since the fallback copies frameWidth and frameHeight.
     */
    public final void readRenderSize(BitReader br) {
        if (br.readBit() == 1) {
            this.renderWidth = br.readBits(16) + 1;
            this.renderHeight = br.readBits(16) + 1;
        } else {
            this.renderWidth = this.frameWidth;
            this.renderHeight = this.frameHeight;
        }
    }

    public boolean[] getAllowFlags() {
        return null;
    }

    public int[] getSegTree() {
        return null;
    }

    public final void readQuantDeltas(BitReader br) {
        this.baseDelta = br.readBits(8);
        this.deltaQY = FrameHeader.readSignedLiteral(br);
        this.deltaQU = FrameHeader.readSignedLiteral(br);
        this.deltaQV = FrameHeader.readSignedLiteral(br);
        // All four must be zero: baseDelta 0 with deltaQY 1 is not lossless.
        this.lossless = this.baseDelta == 0 && this.deltaQY == 0 && this.deltaQU == 0 && this.deltaQV == 0;
    }

    public static void readSyncCode(BitReader br) {
        // The 24 bits are consumed without being checked.
        br.readBits(24);
    }

    public final void readTxProbs(EntropyDecoder dec) {
        for (int i = 0; i < 3; ++i) {
            this.segmentProbs[i] = this.applyDelta(dec, this.segmentProbs[i]);
        }
    }

    public final void readTxMode(EntropyDecoder dec) {
        int i = 1;
        int multiRef = 0;
        // Compound prediction is possible only when the references' sign biases differ.
        while (i < 3) {
            if (this.signBias[i++] != this.signBias[0]) {
                multiRef = 1;
            }
        }
        // A 0 bit gives mode 0, bits 1,0 give mode 1 and bits 1,1 give mode 2; only modes 1 and 2
        // recompute the reference order.
        if (multiRef == 1) {
            if (dec.readBit() == 0) {
                this.segmentMapMode = 0;
            } else {
                if (dec.readBit() == 0) {
                    this.segmentMapMode = 1;
                } else {
                    this.segmentMapMode = 2;
                }
                this.computeOrders();
            }
        } else {
            // No bits are read when all biases agree.
            this.segmentMapMode = 0;
        }
    }

    public boolean usesPalette() {
        return false;
    }

    public boolean isInside(int row, int col) {
        return false;
    }

    public boolean hasFilter() {
        return false;
    }

    /**
     * Each entry costs one flag coded with probability 252. A 1 reads a sub-exponential index and
     * remaps it around current; a 0 leaves the value untouched.
     */
    public final int applyDelta(EntropyDecoder dec, int current) {
        if (dec.readBool(252) == 1) {
            return this.remapDelta(this.readSubexp(dec), current);
        }
        return current;
    }

    // Reads a sub-exponentially coded delta index.
    public final int readSubexp(EntropyDecoder dec) {
        // Prefix bits choose the range: 0 gives 0..15, 10 gives 16..31, 110 gives 32..63, and 111
        // reads a 7-bit v.
        if (dec.readBit() == 0) {
            return dec.readLiteral(4);
        }
        if (dec.readBit() == 0) {
            return dec.readLiteral(4) + 16;
        }
        if (dec.readBit() == 0) {
            return dec.readLiteral(5) + 32;
        }
        int value = dec.readLiteral(7);
        // Values below 65 give 64..128. Larger ones double and read one more bit, so v = 65 gives
        // 129 or 130 and v = 127 gives 253 or 254, capping the result at 254.
        if (value < 65) {
            return value + 64;
        }
        return (value << 1) - 1 + dec.readBit();
    }

    /**
     * Rounds up to 8-pixel blocks and then to groups of 8 blocks: width 1920 gives 240 blocks and
     * 30 superblocks, and height 1080 gives 135 and 17.
     */
    public void computeBlockDims() {
        this.widthInBlocks = this.frameWidth + 7 >> 3;
        this.heightInBlocks = this.frameHeight + 7 >> 3;
        this.widthInSuperblocks = this.widthInBlocks + 7 >> 3;
        this.heightInSuperblocks = this.heightInBlocks + 7 >> 3;
    }

    /**
     * Heights matching refOffsetsA, with 8 slots for the 3-bit refIndices.
     */
    public int[] refOffsetsB = new int[8];
    public int[][] mvClassProbs;
    public int[] modeLfDeltas = new int[2];
    public int[] segTreeProbs;
    public int bitWidth;
    public int[] segPredProbs;
    public int[] refProbs;
    /**
     * One bit per reference from parseHeader; readTxMode and computeOrders compare them.
     */
    public int[] signBias = new int[3];
    public int[] refLfDeltas = new int[4];
    public int frameWidth;
    public int frameHeight;
    public int widthInSuperblocks;
    public int tileRows;
    public int interpFilter;
    public int deltaQV;
    public int segmentationEnabled;
    public int deltaQU;
    public int colorFlag;
    public int colorBits;
    public int[] segmentProbs;
    public int[][] partitionProbs;
    public int[][] compoundProbs;
    public int[] intraProbs;
    public int[] yModeProbs;
    public int[][] uvModeProbs;
    public int[][] tableX;
    public int[][] tableY;
    public int[][] tableZ;
    public int[] quantDeltaProbs;
    public int[] mvSignProbs;
    public int[][] mvBitProbs;
    public int[][][] filterProbs;
    public int[][] compProbs;
    public int[][] mvProbs;
    public int[] skipProbs;
    public int[][] txProbs;
    public int colCtx;
    public int[] lobeValues = new int[7];
    public int[] lobeFlags = new int[3];
    /**
     * Shape [size][plane][ref][band][ctx][symbol], allocated by decodeTiles rather than the
     * constructor.
     */
    public int[][][][][][] coeffTable;
    public int[][] coefFlags;
    public int[][] coefValues;

    /**
     * Allocates the probability tables at zero, each sized to the loop bounds of its reader;
     * coeffTable stays null until decodeTiles knows the transform mode.
     */
    public FrameHeader() {
        coefFlags = new int[8][4];
        coefValues = new int[8][4];
        tableX = new int[2][1];
        tableY = new int[2][2];
        tableZ = new int[2][3];
        segmentProbs = new int[3];
        partitionProbs = new int[7][3];
        compoundProbs = new int[4][2];
        intraProbs = new int[4];
        yModeProbs = new int[5];
        uvModeProbs = new int[5][2];
        skipProbs = new int[5];
        mvProbs = new int[4][9];
        txProbs = new int[16][3];
        quantDeltaProbs = new int[3];
        refProbs = new int[2];
        mvClassProbs = new int[2][10];
        mvSignProbs = new int[2];
        mvBitProbs = new int[2][10];
        filterProbs = new int[2][2][3];
        compProbs = new int[2][3];
        segTreeProbs = new int[2];
        segPredProbs = new int[2];
    }
}
