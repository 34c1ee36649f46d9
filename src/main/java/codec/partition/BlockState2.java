/*
 * Decodes one block's mode data from an entropy-coded stream and packs it into a BlockState2.
 * decodeBlock fixes the order of steps: an optional DC offset read, the coded flag, the level map
 * fill, then one or more mode symbols depending on block size, and finally a chroma symbol chosen
 * by mbType. Context is shared through arrays returned by FrameHeader (an above-context array, a
 * left-segment array, an edge flag grid and a level map). Each step reads these arrays and then
 * overwrites them, so results depend on the order in which blocks are decoded.
 */
package codec.partition;

import rn.EntropyDecoder;

public class BlockState2 {
    /**
     * Set by decodeBlock from decodeDcOffset, or left 0 unless the frame is both compound and
     * error resilient.
     */
    public int lumaMode;
    public boolean coded;
    public int chromaMode;
    public int mbType;
    /**
     * Holds the whole packed value from decodePair for sizes below 3 (mbType keeps only its low
     * byte), and 0 otherwise.
     */
    public int subType;
    public int cbpBits;

    /**
     * フィールド付きコンストラクタ。
     * 各パラメータはこのブロックの状態データを表す。
     */
    public BlockState2(int lumaMode, boolean coded, int chromaMode, int mbType, int subType, int cbpBits) {
        this.lumaMode  = lumaMode;
        this.coded     = coded;
        this.chromaMode = chromaMode;
        this.mbType    = mbType;
        this.subType   = subType;
        this.cbpBits   = cbpBits;
    }

    /**
     * Reads one mode symbol whose probabilities are picked by two neighbour contexts, then writes
     * the symbol back to both slots for later blocks.
     */
    public static int decodeSingle(int blockX, int blockY, int blockSize, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        int value = 0;
        boolean hasLeft = blockY > 0;
        boolean hasGap = blockX > frameHeader.getMiSize();
        int[] leftNeighbors = frameHeader.getAboveCtx();
        int[] topNeighbors = frameHeader.getLeftSegments();
        // A context is 0 when blockY is 0, or when blockX is not past getMiSize(). The row slot is
        // blockY % 8, so rows share slots every eight rows; for example, blockY 10 uses slot 2.
        int leftProb = hasLeft ? leftNeighbors[blockX] : 0;
        int topProb = hasGap ? topNeighbors[blockY % 8] : 0;
        int[][][] probGrid = probs.getSingleProbs();
        value = decoder.readSymbol(DecoderConstants.symbolCdf, probGrid[leftProb][topProb]);
        // Stored symbols are read back as probGrid indices by later calls, so they must stay
        // within the grid's first two dimensions.
        leftNeighbors[blockX] = value;
        topNeighbors[blockY % 8] = value;
        return value;
    }

    /**
     * Reads up to four symbols and packs them one byte each, the first symbol in the most
     * significant byte; blockSize chooses how many are read.
     */
    public static int decodePair(int blockX, int blockY, int blockSize, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        int value = 0;
        boolean hasLeft = blockY > 0;
        boolean hasGap = blockX > frameHeader.getMiSize();
        int[] leftNeighbors = frameHeader.getAboveCtx();
        int[] topNeighbors = frameHeader.getLeftSegments();
        int[][][] probGrid = probs.getSingleProbs();
        // Neighbour contexts are read from the same slots, blockX and blockY%8, that the writes
        // below use.
        int leftProb = hasLeft ? leftNeighbors[blockX] : 0;
        int topProb = hasGap ? topNeighbors[blockY % 8] : 0;
        int[] cdf = DecoderConstants.symbolCdf;
        // symbol1 is always read, and it then replaces one neighbour context in the reads that
        // follow.
        int symbol1 = decoder.readSymbol(cdf, probGrid[leftProb][topProb]);
        int symbol2, left, top;
        switch (blockSize) {
            case 0:
                // Size 0 conditions left on (left context, symbol1), top on (symbol1, top context)
                // and symbol2 on (left, top). For example, 1, 2, 3 and 4 pack to 0x01020304.
                left = decoder.readSymbol(cdf, probGrid[leftProb][symbol1]);
                top = decoder.readSymbol(cdf, probGrid[symbol1][topProb]);
                symbol2 = decoder.readSymbol(cdf, probGrid[left][top]);
                // The column slot receives top and the row slot receives left.
                leftNeighbors[blockX] = top;
                topNeighbors[blockY % 8] = left;
                value = (symbol1 << 24) | (left << 16) | (top << 8) | symbol2;
                break;
            case 1:
                // Size 1 packs two symbols as (symbol1 << 8) | second, so 2 and 5 give 0x205.
                left = decoder.readSymbol(cdf, probGrid[leftProb][symbol1]);
                value = (symbol1 << 8) | left;
                leftNeighbors[blockX] = symbol1;
                topNeighbors[blockY % 8] = left;
                break;
            case 2:
                // Size 2 conditions the second symbol on the top context instead, and it stores
                // the two symbols in the opposite slots from size 1.
                left = decoder.readSymbol(cdf, probGrid[symbol1][topProb]);
                value = (symbol1 << 8) | left;
                leftNeighbors[blockX] = left;
                topNeighbors[blockY % 8] = symbol1;
                break;
            // Any other size reads only symbol1, returns 0 and leaves both context arrays
            // unchanged.
            default:
                break;
        }
        return value;
    }

    public static int decodeChroma(int mbType, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        int[][] chromaGrid = probs.getChromaProbs();
        // mbType picks the probability row; frameHeader is not used.
        return decoder.readSymbol(DecoderConstants.symbolCdf, chromaGrid[mbType]);
    }

    public static int decodeDcOffset(EntropyDecoder decoder, ProbabilityTables probs) {
        int[] dcProbs = probs.getDcProbs();
        return decoder.readSymbol(DecoderConstants.dcOffsetCdf, dcProbs);
    }

    /**
     * The bit's probability is chosen by how many of two neighbours (0, 1 or 2) are set in the
     * edge flag grid. The flag is then written to every cell the block covers.
     */
    public static boolean decodeFlag(int blockX, int blockY, int blockSize, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        boolean hasLeft = blockY > 0;
        boolean hasGap = blockX > frameHeader.getMiSize();
        boolean[][] neighborFlags = frameHeader.getEdgeFlags();
        int flagCount = 0;
        // A missing neighbour counts as unset. For example, a set cell above with no left
        // neighbour gives flagCount 1.
        int leftPresent = hasLeft ? (neighborFlags[blockY - 1][blockX] ? 1 : 0) : 0;
        int topPresent = hasGap ? (neighborFlags[blockY][blockX - 1] ? 1 : 0) : 0;
        flagCount += leftPresent;
        flagCount += topPresent;
        boolean flag = decoder.readBit(probs.getFlagProbs()[flagCount]) == 1;
        // ブロックが覆う範囲にフラグを記録する
        int i = 0;
        // Cells are written up to blockHeights and blockWidths of blockSize past the origin, so
        // the grid must reach that far.
        while (i < DecoderConstants.blockHeights[blockSize]) {
            int j = 0;
            while (j < DecoderConstants.blockWidths[blockSize]) {
                neighborFlags[blockY + i][blockX + j] = flag;
                j++;
            }
            i++;
        }
        return flag;
    }

    /**
     * Chooses a level for the block and writes it to every covered cell of the level map. The
     * return value is always 0.
     */
    public static int fillEdgeLevel(int blockX, int blockY, int blockSize, boolean hasLevel, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        int maxLevel = DecoderConstants.maxLevels[blockSize];
        // The default level is the smaller of the size's maximum and getRefCount(); maxLevels 2
        // with 4 references gives 2.
        int usedLevel = Math.min(maxLevel, frameHeader.getRefCount());
        int[][] levelMap = frameHeader.getChromaWeights();
        boolean[][] neighborFlags = frameHeader.getEdgeFlags();
        // A level is read from the stream only when hasLevel is set, getRefCount() is exactly 4
        // and blockSize is at least 3.
        if (hasLevel && frameHeader.getRefCount() == 4 && blockSize >= 3) {
            boolean hasGap = blockY > 0;
            boolean hasTop = blockX > frameHeader.getMiSize();
            // A neighbour that is missing, or whose edge flag is set, counts as maxLevel;
            // otherwise its stored level is used.
            int leftRef = hasGap ? (neighborFlags[blockY - 1][blockX] ? maxLevel : levelMap[blockY - 1][blockX]) : maxLevel;
            int topRef = hasTop ? (neighborFlags[blockY][blockX - 1] ? maxLevel : levelMap[blockY][blockX - 1]) : maxLevel;
            if (!hasTop) {
                topRef = leftRef;
            }
            int summed = hasGap ? leftRef : topRef;
            // finalRef is 1 when the two references add up to more than maxLevel. For example,
            // with maxLevel 3, leftRef 1 and topRef 1, the sum 2 gives 0.
            int finalRef = ((summed + topRef) > maxLevel) ? 1 : 0;
            int[][][] pairProbs = probs.getPairProbs();
            // maxLevel selects both the CDF and the probability table, and finalRef selects the
            // row.
            usedLevel = decoder.readSymbol(DecoderConstants.levelCdfs[maxLevel], pairProbs[maxLevel][finalRef]);
        }
        int i = 0;
        while (i < DecoderConstants.blockHeights[blockSize]) {
            int j = 0;
            while (j < DecoderConstants.blockWidths[blockSize]) {
                levelMap[blockY + i][blockX + j] = usedLevel;
                j++;
            }
            i++;
        }
        return 0;
    }

    public int getLumaMode() {
        return lumaMode;
    }

    public int getSubType() {
        return subType;
    }

    public int getChromaMode() {
        return chromaMode;
    }

    public int getCbpBits() {
        return cbpBits;
    }

    public int getMbType() {
        return mbType;
    }

    public boolean isLossless() {
        return false;
    }

    public boolean isCoded() {
        return coded;
    }

    /**
     * The steps run in a fixed order because each read advances the shared decoder and the context
     * arrays; reordering them would change which bits each step consumes.
     */
    public static BlockState2 decodeBlock(int blockX, int blockY, int blockSize, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader) {
        int lumaMode      = 0;
        int chromaMode    = 0;
        boolean coded     = true;
        int mbType        = 0;
        int cbpBits       = 0;
        int subType       = 0;
        if (frameHeader.isCompound() && frameHeader.isErrorResilient()) {
            lumaMode = decodeDcOffset(decoder, probs);
        }
        // The coded flag is decoded only when isInside(lumaMode, 3) is false; otherwise coded
        // stays true.
        if (!frameHeader.isInside(lumaMode, 3)) {
            coded = decodeFlag(blockX, blockY, blockSize, decoder, probs, frameHeader);
        }
        // fillEdgeLevel updates the level map, and its return of 0 becomes chromaMode.
        chromaMode = fillEdgeLevel(blockX, blockY, blockSize, true, decoder, probs, frameHeader);
        if (blockSize >= 3) {
            mbType = decodeSingle(blockX, blockY, blockSize, decoder, probs, frameHeader);
        } else {
            // The low byte of the packed value is symbol2 for size 0, the second symbol for sizes
            // 1 and 2, and 0 for other sizes.
            int pair = decodePair(blockX, blockY, blockSize, decoder, probs, frameHeader);
            mbType = pair & 255;
            subType = pair;
        }
        // This read must follow mbType, because mbType selects its probability row.
        cbpBits = decodeChroma(mbType, decoder, probs, frameHeader);
        return new BlockState2(lumaMode, coded, chromaMode, mbType, subType, cbpBits);
    }
}
