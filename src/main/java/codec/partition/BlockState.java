/*
 * Decodes one block of a partition tree from an entropy-coded stream and returns a BlockState that
 * holds its modes and up to four packed vector pairs. decodeBlock reads a value m, a presence flag
 * and a split flag, then either builds a node of mode values (buildNode) or goes to
 * decodeSubBlocks. decodeSubBlocks reads reference frames and a transform type, then derives
 * vectors in four, two or one passes according to bsize. Context arrays owned by FrameHeader are
 * read to choose probabilities and are written back after each read. Because later blocks read
 * what earlier ones wrote, blocks must be decoded in stream order.
 */
package codec.partition;

import entropy.EntropyDecoder;
import mode.ModeBits;

/**
 * 分区树中的块状态
 */
public class BlockState extends BlockInfo {

    /**
     * Packed vector pair of the first pass, from computeResidual; it stays 0 when the six-argument
     * constructor is used.
     */
    public long firstPass;

    /**
     * Second-pass pair from computeSecondResidual; decodeCodingMode passes 0 here.
     */
    public long secondPass;

    /**
     * Third-pass pair; only decodeSinglePass sets a non-zero value, the other decoders pass 0.
     */
    public long thirdPass;

    /**
     * Pair from combineCoefficients in decodeSinglePass; 0 for every other path.
     */
    public long finalResidual;

    /**
     * Used by buildNode, which carries no vectors, so the four pass fields keep Java's default of
     * 0.
     */
    public BlockState(int segment, boolean isSkip, int blockMode, int lumaMode, int chromaMode, int lenPass) {
        super(segment, isSkip, blockMode, lumaMode, chromaMode, lenPass);
    }

    /**
     * 任一分量的绝对值不小于 64 时返回 true
     */
    public static boolean isOutsideRange(int v) {
        // For example, (64, -70) and (64, 10) are both outside; a single large component puts
        // the vector outside.
        return (PackedInts.getX(v) >= 64 || PackedInts.getX(v) <= -64)
                || (PackedInts.getY(v) >= 64 || PackedInts.getY(v) <= -64);
    }

    /**
     * 获得块覆盖范围内的最小值, 初始值为 7
     */
    public static int minValueInBlock(int x, int y, int bsize, FrameHeader fr) {
        // The block is clipped to what remains of the grid. For example, with getInterp() at 10, x
        // at 8 and a block width of 4, only 2 columns are scanned; the height is clipped the same
        // way against getMiRows().
        int bw = Math.min(fr.getInterp() - x, DecoderConstants.blockWidths[bsize]);
        int bh = Math.min(fr.getMiRows() - y, DecoderConstants.blockHeights[bsize]);
        // If the block lies wholly outside the grid, bw or bh is zero or negative and the loops
        // never run, so 7 is returned. Coefficients above 7 never raise the result.
        int m = 7;
        int[][] coeffs = fr.getCoeffs();
        for (int dy = 0; dy < bh; dy++) {
            for (int dx = 0; dx < bw; dx++) {
                // The coefficient grid is indexed row first, that is [y + dy][x + dx].
                m = Math.min(m, coeffs[y + dy][x + dx]);
            }
        }
        return m;
    }

    /**
     * Starts a fresh packed value from offset, then adds slot 0 of v twice through
     * withValueChecked; slot 1 of v is not read.
     */
    public static long applyOffset(long v, int offset) {
        return PackedLongs.withValueChecked(PackedLongs.withValueChecked(PackedLongs.withValue(0, offset),
                +PackedLongs.extract(v, 0)), PackedLongs.extract(v, 0));
    }

    /**
     * The order offset3, offset2, offset1, then slot 0 of v twice, fixes which element
     * combineCoefficients later picks with PackedLongs.extract(ref, transformType - 10).
     */
    public static long applyOffsets(long v, int offset1, int offset2, int offset3) {
        return PackedLongs.withValueChecked(PackedLongs.withValueChecked(PackedLongs.withValueChecked(PackedLongs
                .withValueChecked(PackedLongs.withValue(0, offset3), offset2), offset1), PackedLongs.extract(v, 0)),
                PackedLongs.extract(v, 0));
    }

    /**
     * 选择标记与 v 相同的候选项
     */
    public static long pickCandidate(int v, long src, long candidate) {
        // Slot 0 is tested before slot 1, and at most one value is added per call. If neither tag
        // equals v, src is returned unchanged.
        int v0 = PackedLongs.extract(candidate, 0);
        int v1 = PackedLongs.extract(candidate, 1);
        if (PackedInts.getTag(v0) == v) {
            src = PackedLongs.withValueChecked(src, v0);
        } else if (PackedInts.getTag(v1) == v) {
            src = PackedLongs.withValueChecked(src, v1);
        }
        return src;
    }

    /**
     * 合并候选, 两个值相同时只添加一次
     */
    public static long mergeCandidates(int v, FrameHeader fr, long tx, long ref) {
        // The slots are compared on x and y only, so two vectors that differ just in their tag
        // count as equal and the second is dropped. Each slot still passes through addCandidate's
        // tag filter.
        int mvref0 = PackedLongs.extract(ref, 0);
        int mvref1 = PackedLongs.extract(ref, 1);
        boolean isHead = PackedInts.getX(mvref0) == PackedInts.getX(mvref1)
                && PackedInts.getY(mvref0) == PackedInts.getY(mvref1);
        tx = addCandidate(v, fr, tx, mvref0);
        if (!isHead) {
            tx = addCandidate(v, fr, tx, mvref1);
        }
        return tx;
    }

    /**
     * 添加候选, 标记为 3 或与 v 相同时跳过
     */
    public static long addCandidate(int v, FrameHeader fr, long tx, int mvref) {
        int tag = PackedInts.getTag(mvref);
        if (tag == 3 || tag == v) {
            return tx;
        }
        // Both x and y are multiplied by the product of the two subsampling values, and the tag
        // is rewritten to `v`.
        int sub = fr.getSubsampling(tag) * fr.getSubsampling(v);
        // Worked example: with subsampling values 1 and -1 the product is -1, so (6, -4) becomes
        // (-6, 4); with 1 and 1 the vector is unchanged.
        return PackedLongs.withValueChecked(tx,
                PackedInts.pack(PackedInts.getX(mvref) * sub, PackedInts.getY(mvref) * sub, v));
    }

    /**
     * 解码块
     */
    public static BlockState decodeBlock(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        // Every read below advances the shared entropy decoder, so this order of reads must match
        // the stream: DC offset or edge flag, presence flag, split flag, edge level, then the node
        // or sub-block data. m stays 0 for frames that are not compound.
        int m = 0;
        if (fr.isCompound()) {
            m = BlockState.minValueInBlock(x, y, bsize, fr);
            // markEdges returns the flag it reads. So with error resilience on, the DC offset is
            // read only when that flag is clear; with error resilience off, it is not
            // called at all.
            if (fr.hasFilter() && (!fr.isErrorResilient() || !markEdges(x, y, bsize, r, pt, fr))) {
                m = decodeDcOffset(r, pt);
            }
        }
        // When fr.isInside(m, 3) holds, no flag is read and the block is treated as present.
        boolean blockPresent = true;
        if (!fr.isInside(m, 3)) {
            blockPresent = decodeFlag(x, y, bsize, r, pt, fr);
        }
        boolean isSkip = blockPresent;
        // The split default comes from the predictor of m and is replaced by a read flag only when
        // fr.isInside(m, 2) is false.
        boolean split = !(fr.getPredictor(m, 2) == 3);
        if (!fr.isInside(m, 2)) {
            split = readSplitFlag(x, y, bsize, r, pt, fr);
        }
        // fillEdgeLevel receives false only when the block is both present and split, and true in
        // every other case. Its result is stored as the third constructor argument.
        int std = fillEdgeLevel(x, y, bsize, blockPresent && split ? false : true, r, pt, fr);
        if (!split) {
            return buildNode(x, y, bsize, r, pt, fr, m, isSkip, std);
        } else {
            return decodeSubBlocks(x, y, bsize, r, pt, fr, m, isSkip, std);
        }
    }

    public static boolean hasEdgeFlag(int x, int y, EntropyDecoder r, ProbabilityTables pt, FrameHeader fr) {
        // A left neighbour exists only when x is past getMiSize(), not merely above zero.
        boolean has_above = (y > 0), has_left = (x > fr.getMiSize());
        boolean[] no_skip = fr.getRefFlags(), skip = fr.getAllowFlags();

        int above_comp = fr.getContexts()[y - 1][x][0], left_comp = fr.getContexts()[y][x - 1][0],
                comp = fr.getCompMode();
        // The uncomp flags come from the arrays that fillBlockInfo fills with its hidden value
        // (compound != 0). So an uncomp flag is true when that neighbour was decoded without
        // compound, and contexts slot 0 holds the neighbour's blockMode.
        boolean above_low = (above_comp <= 3), left_low = (left_comp <= 3), above_uncomp = !no_skip[x],
                left_uncomp = !skip[y % 8];

        // ctx ends in the range 0 to 4 and selects a row of getLevelProbs.
        int ctx = 3;
        if (has_above && has_left) {
            if (above_uncomp && left_uncomp) {
                // Exclusive-or of the two matches: when only one neighbour equals comp the result
                // is 1, and when both or neither do it is 0.
                ctx = ((above_comp == comp ? 1 : 0) ^ (left_comp == comp ? 1 : 0));
            } else if (above_uncomp) {
                ctx = 2 + ((above_comp == comp || above_low) ? 1 : 0);
            } else if (left_uncomp) {
                ctx = 2 + ((left_comp == comp || left_low) ? 1 : 0);
            } else {
                // Both neighbours were decoded with compound, so their modes are ignored.
                ctx = 4;
            }
        } else if (has_above) {
            if (above_uncomp) {
                ctx = (above_comp == comp ? 1 : 0);
            }
        } else if (has_left) {
            if (left_uncomp) {
                ctx = (left_comp == comp ? 1 : 0);
            }
        } else {
            // Neither neighbour exists; ctx 1 is used. With a single neighbour that was decoded
            // with compound, ctx keeps its initial 3.
            ctx = 1;
        }

        return (r.readSymbol(pt.getLevelProbs()[ctx]) == 1);
    }

    /**
     * 根据上方和左侧邻居选择上下文并读取一位
     */
    public static int chooseContext(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt, FrameHeader fr) {
        // Returns the decoded symbol itself; readReferenceFrames uses it as either blockMode or
        // mode. ctx ranges 0 to 4 and indexes getSplitProbs.
        int comp = fr.getCompMode(), comp_sx = fr.getSubsampling(comp);
        boolean has_above = (y > 0), has_left = (x > fr.getMiSize());
        boolean[] no_skip = fr.getRefFlags(), skip = fr.getAllowFlags();

        int[][][] contexts = fr.getContexts();
        int above_height = contexts[y - 1][x][0], left_height = contexts[y][x - 1][0],
                above_mins = contexts[y - 1][x][1], left_mins = contexts[y][x - 1][1];
        boolean above_low = (above_height <= 3), left_low = (left_height <= 3), above_uncomp = !no_skip[x],
                left_uncomp = !skip[y % 8];

        // 第二个值改用第一个值
        if (comp_sx != 0) {
            above_mins = above_height;
            left_mins = left_height;
        }
        // fr.readBits(0) is compared only in the both-uncomp branch, while fr.readBits(1) is the
        // reference value for nearly every other comparison.
        int above_uncomp_height = fr.readBits(0), left_uncomp_height = fr.readBits(1);

        int ctx = 2;

        if (has_above && has_left) {
            if (above_low && left_low) {
                ctx = 2;
            } else if (left_low) {
                if (above_uncomp) {
                    ctx = ((above_height != left_uncomp_height) ? 1 : 0);
                } else {
                    ctx = ((above_mins != left_uncomp_height) ? 1 : 0);
                }
                // Maps the 0/1 result to context 1 or 3.
                ctx = 1 + (ctx << 1);
            } else if (above_low) {
                if (left_uncomp) {
                    ctx = ((left_height != left_uncomp_height) ? 1 : 0);
                } else {
                    ctx = ((left_mins != left_uncomp_height) ? 1 : 0);
                }
                ctx = 1 + (ctx << 1);
            } else {
                // A neighbour decoded with compound is represented here by its slot 1 value
                // instead of its slot 0 value.
                if (!above_uncomp) {
                    above_height = above_mins;
                }
                if (!left_uncomp) {
                    left_height = left_mins;
                }
                // Context 0 needs all three values equal, for example above 5, left 5 and
                // readBits(1) also 5.
                if ((above_height == left_height) && (left_uncomp_height == above_height)) {
                    ctx = 0;
                } else if (!above_uncomp && !left_uncomp) {
                    ctx = (above_height == left_height) ? 4 : 2;
                } else if (!above_uncomp || !left_uncomp) {
                    // 一方为单个值, 另一方为两个值
                    int comp_ref = left_uncomp ? above_height : left_height;
                    int single_ref = above_uncomp ? above_height : left_height;
                    // The tests run in this order, so ctx 1 needs the compound side to match the
                    // reference and the single side to differ. Otherwise a mismatch on the single
                    // side or a match on the compound side gives 4, and the remaining case gives
                    // 2.
                    if (comp_ref == left_uncomp_height && single_ref != left_uncomp_height) {
                        ctx = 1;
                    } else if (single_ref != left_uncomp_height || comp_ref == left_uncomp_height) {
                        ctx = 4;
                    } else {
                        ctx = 2;
                    }
                } else {
                    if (above_height == comp && left_height == above_uncomp_height
                            || left_height == comp && above_height == above_uncomp_height) {
                        ctx = 4;
                    } else if (above_height == left_height) {
                        ctx = 3;
                    } else {
                        ctx = 1;
                    }
                }
            }
        } else if (has_above) {
            // With only the above neighbour present and not low, ctx is 0 or 4 for a compound
            // neighbour and 0 or 3 for an uncomp one. A low neighbour, or no neighbour at all,
            // leaves ctx at 2.
            if (!above_low) {
                if (!above_uncomp) {
                    ctx = 4 * ((above_mins != left_uncomp_height) ? 1 : 0);
                } else {
                    ctx = 3 * ((above_height != left_uncomp_height) ? 1 : 0);
                }
            }
        } else if (has_left && !left_low) {
            if (!left_uncomp) {
                ctx = 4 * ((left_mins != left_uncomp_height) ? 1 : 0);
            } else {
                ctx = 3 * ((left_height != left_uncomp_height) ? 1 : 0);
            }
        }

        return r.readSymbol(pt.getSplitProbs()[ctx]);
    }

    /**
     * 在候选向量的基础上读取两个分量的增量
     */
    public static int deriveVector(EntropyDecoder r, ProbabilityTables pt, FrameHeader fr, long tx) {
        // Slot 0 of tx is the base vector. The low-bit read in readRefIndex is enabled only for
        // intra frames whose base lies within the ±64 range.
        int vmin = PackedLongs.extract(tx, 0);
        boolean has_prob = fr.isIntraFrame() && !isOutsideRange(vmin);
        int joint = r.readTree(DecoderConstants.mvTree, pt.getDcProbs());
        int dx, dy;
        // Joint value 2 reads x only, 1 reads y only and 3 reads both with x first; any other
        // value adds nothing. The base's tag is kept.
        dx = (joint == 2 || joint == 3) ? readRefIndex(r, pt, 0, has_prob) : 0;
        dy = (joint == 1 || joint == 3) ? readRefIndex(r, pt, 1, has_prob) : 0;
        return PackedInts.pack(PackedInts.getX(vmin) + dx, PackedInts.getY(vmin) + dy, PackedInts.getTag(vmin));
    }

    public static BlockState decodeSubBlocks(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int m, boolean isSkip, int std) {
        // Reference frames are read first because readTransformType and the vector passes depend
        // on their packed result. txType 12 makes computeResidual return a zero pair when no type
        // is read.
        int skip = readReferenceFrames(x, y, bsize, m, r, pt, fr);
        int txType = 12;
        if (!fr.isInside(m, 3) && bsize >= 3) {
            txType = readTransformType(x, y, bsize, r, pt, fr);
        }
        // The mode returned here is not kept, but the call consumes symbols and updates the
        // context arrays, so skipping it would desynchronise the stream.
        if (fr.getFilterMode() == 3) {
            storeIntraMode(x, y, bsize, r, pt, fr);
        }
        // Blocks of size 0 take four passes, sizes 1 and 2 take two, and larger blocks take one
        // pass with the txType read above.
        if (bsize < 3) {
            if (bsize == 0) {
                return decodeSinglePass(x, y, bsize, r, pt, fr, m, isSkip, std, skip);
            }
            return decodeOnePassAlt(x, y, bsize, r, pt, fr, m, isSkip, std, skip);
        }
        return decodeCodingMode(x, y, bsize, r, pt, fr, m, isSkip, std, skip, txType);
    }

    /**
     * 根据上方和左侧的值读取模式, 并写回块覆盖的上下文
     */
    public static int storeIntraMode(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        boolean has_above = (y > 0), has_left = (x > fr.getMiSize());
        int above_comp = fr.getContexts()[y - 1][x][0], left_comp = fr.getContexts()[y][x - 1][0];
        int[] above_ctx = fr.getSegTree(), left_ctx = fr.getLeftCtx();
        // A side counts as 3 unless its neighbour exists and has a contexts slot 0 value above 3.
        int above = has_left && left_comp > 3 ? above_ctx[y % 8] : 3,
                left = has_above && above_comp > 3 ? left_ctx[x] : 3;

        int mode = 3;
        // If both sides agree, that value is used; if one side is 3, the other is used; if both
        // differ and neither is 3, mode stays 3. For example, above 1 and left 2 gives 3, while
        // above 3 and left 2 gives 2.
        if (above == left) {
            mode = above;
        } else if (above == 3 && left != 3) {
            mode = left;
        } else if (above != 3 && left == 3) {
            mode = above;
        }

        int[][] mode_p = pt.getModeProbs();
        int[] p = mode_p[mode];
        int modes = r.readTree(DecoderConstants.intraModeTree, p);
        // The decoded value is written to every column of the block in left_ctx and to every
        // covered row of the eight-row ring in above_ctx, where later blocks read it.
        for (int i = 0; i < DecoderConstants.blockWidths[bsize]; i++) {
            left_ctx[x + i] = modes;
        }
        for (int i = 0; i < DecoderConstants.blockHeights[bsize]; i++) {
            above_ctx[(y + i) % 8] = modes;
        }
        return modes;
    }

    public static int readChromaMode(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt, FrameHeader fr) {
        int[][] p = pt.getSignProbsB();
        // The probability row is chosen by chromaIndexTable[bsize], not by neighbours.
        return r.readTree(DecoderConstants.subsampleTree, p[DecoderConstants.chromaIndexTable[bsize]]);
    }

    public static BlockState buildNode(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int m, boolean isSkip, int std) {
        int lumaModes, chromaModes;
        // Large blocks read a chroma mode and set lumaModes to 0. Smaller blocks read one value
        // and take its low 8 bits as chromaModes. That chromaModes value then selects the
        // probability row in readChromaContext.
        if (bsize >= 3) {
            chromaModes = readChromaMode(x, y, bsize, r, pt, fr);
            lumaModes = 0;
        } else {
            lumaModes = readSub8x8Mode(x, y, bsize, r, pt, fr);
            chromaModes = lumaModes & 0xff;
        }
        int chromaMode2 = readChromaContext(chromaModes, r, pt, fr);
        // Argument order is segment m, isSkip, std as the block mode, then chromaModes, lumaModes
        // and chromaMode2 in the next three constructor slots.
        return new BlockState(m, isSkip, std, chromaModes, lumaModes, chromaMode2);
    }

    public static boolean readSplitFlag(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        boolean has_above = (y > 0), has_left = (x > fr.getMiSize());
        int[][][] ctx = fr.getContexts();
        // A missing neighbour counts as low (slot 0 at or below 3).
        boolean left_skip = has_left ? ctx[y][x - 1][0] <= 3 : true;
        boolean above_skip = has_above ? ctx[y - 1][x][0] <= 3 : true;

        int index = 3;
        // With both neighbours present, the index is 3 if both are low, 1 if exactly one is, and 0
        // if neither is. With one neighbour it is 2 if that one is low, otherwise 0. With none it
        // is 0.
        if (has_above && has_left) {
            if (!left_skip || !above_skip) {
                if (left_skip || above_skip) {
                    index = 1;
                } else {
                    index = 0;
                }
            }
        } else if (has_above || has_left) {
            index = 2 * ((has_left ? left_skip : above_skip) ? 1 : 0);
        } else {
            index = 0;
        }
        return (r.readSymbol(pt.getSkipProbs()[index]) == 1);
    }

    /**
     * 读取模式 (10 - 13), 并写回块覆盖的上下文
     */
    public static int readTransformType(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        // The two position numbers for this size are resolved by neighborValue, and -1 means the
        // position is unavailable.
        int[] tx_sizes = DecoderConstants.partitionPairs[bsize];
        int row = tx_sizes[0], col = tx_sizes[1];
        int[] below = fr.getRowInterModes(), right = fr.getColumnInterModes();

        int ctx_row = neighborValue(below, right, row, y, x, fr);
        int ctx_col = neighborValue(below, right, col, y, x, fr);
        int txType = 1;

        // Worked cases: row 12 with column 12 gives 0; row 10 with column 13 gives 3; row 11 with
        // column 12 keeps 1; both unavailable (-1) gives 6.
        if (ctx_row == 11 || ctx_row == 10) {
            if (ctx_col == 11 || ctx_col == 10) {
                txType = 2;
            } else if (ctx_col == 13) {
                txType = 3;
            } else if (ctx_col != 12) {
                txType = 5;
            }
        } else if (ctx_row == 12) {
            if (ctx_col == 13) {
                txType = 3;
            } else if (ctx_col == 12) {
                txType = 0;
            } else if (ctx_col != 11 && ctx_col != 10) {
                txType = 5;
            }
        } else if (ctx_row == 13) {
            if (ctx_col == 13) {
                txType = 4;
            } else if (ctx_col >= 10) {
                txType = 3;
            } else {
                txType = 5;
            }
        } else {
            if (ctx_col >= 10) {
                txType = 5;
            } else {
                txType = 6;
            }
        }

        int[][] p = pt.getRefProbs();
        txType = r.readTree(DecoderConstants.refCountTree, p[txType]);
        // Adding 10 puts the result in the 10 to 13 code space that computeResidual and the other
        // passes test against.
        txType += 10;

        // The new type is stored for every covered column and for the covered rows of the
        // eight-row ring, so later calls see it through neighborValue.
        for (int i = 0; i < DecoderConstants.blockWidths[bsize]; i++) {
            right[x + i] = txType;
        }
        for (int i = 0; i < DecoderConstants.blockHeights[bsize]; i++) {
            below[(y + i) % 8] = txType;
        }

        return txType;
    }

    /**
     * 块大小为 0 时分四次读取
     */
    public static BlockState decodeSinglePass(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int m, boolean isSkip, int std, int skip) {
        // Each transform-type read is followed by its own vector read, and that interleaving is
        // the stream order. Passes 2 and 3 use pass indices 1 and 2, which substitute the
        // top-history values that storeTopHistory wrote for an earlier block, since this block's
        // values are stored only after all four passes.
        int firstPass_tx_size = readTransformType(x, y, bsize, r, pt, fr);
        long firstPass = computeResidual(x, y, bsize, r, pt, fr, firstPass_tx_size, skip);
        int secondPass_tx_size = readTransformType(x, y, bsize, r, pt, fr);
        long secondPass = computeSecondResidual(x, y, bsize, r, pt, fr, firstPass, secondPass_tx_size, 1, skip);
        int thirdPass_tx_size = readTransformType(x, y, bsize, r, pt, fr);
        long thirdPass = computeSecondResidual(x, y, bsize, r, pt, fr, firstPass, thirdPass_tx_size, 2, skip);
        int final_tx_size = readTransformType(x, y, bsize, r, pt, fr);
        long finalResidual = combineCoefficients(x, y, bsize, r, pt, fr, firstPass, secondPass, thirdPass,
                final_tx_size, skip);
        updateHistory(x, y, bsize, fr, finalResidual);
        storeTopHistory(x, y, bsize, fr, secondPass, thirdPass);
        // The four types are packed one per byte with the first at the top. For example, 13, 12,
        // 10 and 11 give 0x0D0C0A0B, which is passed in the fifth constructor slot.
        return new BlockState(m, isSkip, std, -1,
                (secondPass_tx_size << 16) | (firstPass_tx_size << 24) | (thirdPass_tx_size << 8) | final_tx_size, -1,
                firstPass, secondPass, thirdPass, finalResidual);
    }

    public static BlockState decodeCodingMode(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int m, boolean isSkip, int std, int skip, int manager) {
        // manager is the type from decodeSubBlocks, and it is 12 when no type was read, giving a
        // zero pair. The same result fills both top-history arrays.
        long result = computeResidual(x, y, bsize, r, pt, fr, manager, skip);
        updateHistory(x, y, bsize, fr, result);
        storeTopHistory(x, y, bsize, fr, result, result);
        return new BlockState(m, isSkip, std, manager, 0, manager, result, 0, 0, 0);
    }

    /**
     * 读取向量的一个分量, 第一位为符号
     */
    public static int readRefIndex(EntropyDecoder r, ProbabilityTables pt, int comp, boolean has_prob) {
        // The sign is read before the class, so the bit order is sign, class, integer bits,
        // fraction and then the optional low bit.
        int sign = r.readSign();
        boolean negative = sign == 1;
        int mvClass = r.readTree(DecoderConstants.mvClassTree, pt.getMvClassProbs()[comp]);
        int mag;
        if (mvClass == 0) {
            int d = r.readSymbol(pt.getMvClass0Probs()[comp]);
            int fr = r.readTree(DecoderConstants.mvFractionTree, pt.getMvClass0FrProbs()[comp][d]);
            // When has_prob is false the low bit is taken as 1 without a read. Example: d 1,
            // fraction 2 and low bit 1 give (1 | 8 | 4) + 1 = 14.
            mag = ((has_prob ? r.readSymbol(pt.getMvClass0HpProbs()[comp]) : 1) | (d << 3 | fr << 1)) + 1;
        } else {
            int d = 0;
            for (int i = 0; i < mvClass; i++) {
                // Integer bits are read least significant first, one per class step.
                d |= r.readSymbol(pt.getMvBitsProbs()[comp][i]) << i;
            }
            int fr = r.readTree(DecoderConstants.mvFractionTree, pt.getMvFrProbs()[comp]);
            // The shift binds as 2 << (mvClass + 2). Example: class 1, d 1, fraction 0 and an
            // implied low bit 1 give (1 | 8) + 1 + 16 = 26.
            mag = ((has_prob ? r.readSymbol(pt.getMvHpProbs()[comp]) : 1) | (d << 3 | fr << 1)) + 1
                    + (2 << mvClass + 2);
        }
        return negative ? -mag : mag;
    }

    /**
     * 以前三次的结果为候选计算最后一次的值
     */
    public static long combineCoefficients(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, long firstPass, long secondPass, long thirdPass, int transformType, int skip) {
        // These are fields 0, 1 and 2 of the value readReferenceFrames built with
        // ModeBits.pack(blockMode, mode, compound). Field 2 equal to 1 enables a second reference.
        int ref0 = ModeBits.getBit(skip, 0), ref1 = ModeBits.getBit(skip, 1);
        boolean hasSecond = ModeBits.getBit(skip, 2) == 1;

        long ref0Mvs = computePrediction(x, y, bsize, ref0, 0, fr, true);
        long ref1Mvs = hasSecond ? computePrediction(x, y, bsize, ref1, 0, fr, true) : 0;

        int vmin = 0, vmax = 0;
        // Type 13 reads fresh deltas around the pass-0 prediction and 12 yields zeros. For 10 and
        // 11, the prediction is taken with pass index 3, which triggers no top-history swap in
        // computePrediction, and is then extended with the matching slot of all three earlier
        // passes.
        if (transformType == 13) {
            vmin = deriveVector(r, pt, fr, ref0Mvs);
            vmax = hasSecond ? deriveVector(r, pt, fr, ref1Mvs) : 0;
        } else if (transformType != 12) {
            ref0Mvs = applyOffsets(computePrediction(x, y, bsize, ref0, 3, fr, false),
                    PackedLongs.extract(firstPass, 0), PackedLongs.extract(secondPass, 0),
                    PackedLongs.extract(thirdPass, 0));
            ref1Mvs = hasSecond
                    ? applyOffsets(computePrediction(x, y, bsize, ref1, 3, fr, false),
                            PackedLongs.extract(firstPass, 1), PackedLongs.extract(secondPass, 1),
                            PackedLongs.extract(thirdPass, 1))
                    : 0;
            // Turns 10 or 11 into element 0 or 1 of the combined list.
            transformType -= 10;
            vmin = PackedLongs.extract(ref0Mvs, transformType);
            vmax = PackedLongs.extract(ref1Mvs, transformType);
        }

        return PackedLongs.makeValue(vmin, vmax);
    }

    /**
     * 块大小为 1 或 2 时分两次读取
     */
    public static BlockState decodeOnePassAlt(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int m, boolean isSkip, int std, int skip) {
        // Same read interleaving as the four-pass decoder. The second pass uses index 1 for size 1
        // and index 2 for size 2, which selects which top-history array computePrediction
        // substitutes.
        int firstPass_tx_size = readTransformType(x, y, bsize, r, pt, fr);

        long firstPass = computeResidual(x, y, bsize, r, pt, fr, firstPass_tx_size, skip),
                secondPass = 0;

        int secondPass_tx_size = readTransformType(x, y, bsize, r, pt, fr);
        secondPass = computeSecondResidual(x, y, bsize, r, pt, fr, firstPass, secondPass_tx_size,
                (bsize == 1 ? 1 : 2), skip);

        // The two passes go to opposite top-history arrays depending on size. For size 1, the row
        // ring gets secondPass and the column array gets firstPass; for size 2 this is reversed.
        if (bsize == 1) {
            storeTopHistory(x, y, bsize, fr, secondPass, firstPass);
        } else {
            storeTopHistory(x, y, bsize, fr, firstPass, secondPass);
        }
        updateHistory(x, y, bsize, fr, secondPass);

        // Packs the two types as first << 8 | second. For example, 13 and 10 give 3338.
        return new BlockState(m, isSkip, std, 0, (firstPass_tx_size << 8) | secondPass_tx_size, 0, firstPass, secondPass,
                0, 0);
    }

    /**
     * 读取参考帧, 结果由 ModeBits 打包
     */
    public static int readReferenceFrames(int x, int y, int bsize, int m, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        // For positions where fr.isInside(m, 2) holds, nothing is read: blockMode keeps the
        // predictor value, mode is 3 and compound is 0.
        int blockMode = fr.getPredictor(m, 2);
        boolean isKeyframe = fr.isInside(m, 2);
        int compound = 0;
        int mode;
        if (!isKeyframe) {
            // Only the values 1 and 2 of getTxSize() change compound: 1 forces it on and 2 reads
            // it through hasEdgeFlag.
            switch (fr.getTxSize()) {
            case 1:
                compound = 1;
                break;
            case 2:
                compound = (hasEdgeFlag(x, y, r, pt, fr) ? 1 : 0);
                break;
            }

            if (compound != 0) {
                mode = chooseContext(x, y, bsize, r, pt, fr);
                int comp = fr.getCompMode();
                int comp_sx = fr.getSubsampling(comp);
                // With zero subsampling for comp, comp becomes the block mode and the read symbol
                // stays in mode; otherwise the two are swapped.
                if (comp_sx == 0) {
                    blockMode = comp;
                } else {
                    blockMode = mode;
                    mode = comp;
                }
            } else {
                // Without compound, blockMode is 0, 1 or 2 from readSkipMode and mode is set to 3.
                blockMode = readSkipMode(x, y, r, pt, fr);
                mode = 3;
            }
        } else {
            mode = 3;
        }
        // The neighbour context must be written before returning, because later blocks read it in
        // hasEdgeFlag, chooseContext, readSplitFlag and decodeBlockFlag.
        fillBlockInfo(x, y, bsize, fr, blockMode, mode, compound != 0);
        return ModeBits.pack(blockMode, mode, compound);
    }

    /**
     * 读取标志并写入块覆盖的两个标志数组, 返回该标志
     */
    public static boolean markEdges(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        boolean[] above = fr.getRowFlags();
        boolean[] left = fr.getSkipFlags();
        // The context counts how many of the two neighbouring flags are set, giving 0, 1 or 2.
        int ctx = (above[y] ? 1 : 0) + (left[x] ? 1 : 0);
        int bit = r.readSymbol(pt.getTxProbs()[ctx]);
        boolean skip = (bit == 1);
        for (int i = 0; i < DecoderConstants.blockHeights[bsize]; i++) {
            above[x + i] = skip;
        }
        for (int i = 0; i < DecoderConstants.blockWidths[bsize]; i++) {
            left[y + i] = skip;
        }
        return skip;
    }

    public static boolean decodeBlockFlag(int index, int x, int y, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        // index selects one of two probability columns and is 0 for the first flag of readSkipMode
        // and 1 for the second. ctx ends in the range 0 to 4.
        int ctx = 3;
        boolean has_above = y > 0, has_left = (x > fr.getMiSize());
        boolean[] no_skip = fr.getRefFlags(), skip = fr.getAllowFlags();
        int[] above_comp = fr.getContexts()[y - 1][x], left_comp = fr.getContexts()[y][x - 1];
        int above_height = above_comp[0], left_height = left_comp[0], above_mins = above_comp[1],
                left_mins = left_comp[1];
        boolean above_low = (above_height <= 3), left_low = (left_height <= 3), above_uncomp = !no_skip[x],
                left_uncomp = !skip[y % 8];

        if (has_above && has_left) {
            if (above_low && left_low) {
                ctx = 2;
            } else if (left_low) {
                if (!above_uncomp) {
                    if (index == 0) {
                        ctx = 1 + ((above_height != 0 && above_mins != 0) ? 0 : 1);
                    } else {
                        ctx = 1 + 2 * ((above_height == 2 || above_mins == 2) ? 1 : 0);
                    }
                } else if (index == 0) {
                    // With an uncomp above neighbour and index 0, a zero mode gives 4 and any
                    // other gives 0. For index 1, a zero mode leaves ctx at 3.
                    ctx = (above_height != 0) ? 0 : 4;
                } else if (above_height != 0) {
                    ctx = (above_height == 2) ? 4 : 0;
                }
            } else if (!above_low) {
                if (!above_uncomp || !left_uncomp) {
                    if (!above_uncomp && !left_uncomp) {
                        if (index == 0) {
                            ctx = 1 + ((above_height != 0 && above_mins != 0 && left_height != 0
                                    && left_mins != 0) ? 0 : 1);
                        } else if (above_height == left_height && above_mins == left_mins) {
                            ctx = 3 * ((above_height == 2 || above_mins == 2) ? 1 : 0);
                        } else {
                            ctx = 2;
                        }
                    } else {
                        // 一方为单个值, 另一方为两个值
                        int single = above_uncomp ? above_height : left_height;
                        int comp0 = above_uncomp ? left_height : above_height;
                        int comp1 = above_uncomp ? left_mins : above_mins;
                        if (index == 0) {
                            if (single == 0) {
                                ctx = 3 + ((comp0 == 0 || comp1 == 0) ? 1 : 0);
                            } else if (comp0 != 0 && comp1 != 0) {
                                ctx = 0;
                            } else {
                                ctx = 1;
                            }
                        } else if (single == 2) {
                            ctx = 3 + ((comp0 == 2 || comp1 == 2) ? 1 : 0);
                        } else if (single != 1) {
                            ctx = 2 * ((comp0 != 2 && comp1 != 2) ? 0 : 1) + 1;
                        } else if (comp0 != 2 && comp1 != 2) {
                            ctx = 0;
                        } else {
                            ctx = 1;
                        }
                    }
                } else if (index == 0) {
                    // Each zero-mode neighbour adds 2. For example, above 0 and left 1 gives 2,
                    // and both 0 gives 4.
                    ctx = 2 * (above_height == 0 ? 1 : 0) + 2 * (left_height == 0 ? 1 : 0);
                } else if (above_height != 0 || left_height != 0) {
                    if (above_height == 0) {
                        ctx = (left_height == 2) ? 4 : 0;
                    } else if (left_height != 0) {
                        ctx = 2 * (above_height == 2 ? 1 : 0) + 2 * (left_height == 2 ? 1 : 0);
                    } else {
                        ctx = (above_height == 2) ? 4 : 0;
                    }
                }
            } else {
                if (!left_uncomp) {
                    if (index == 0) {
                        ctx = 1 + ((left_height != 0 && left_mins != 0) ? 0 : 1);
                    } else {
                        ctx = 1 + 2 * ((left_height == 2 || left_mins == 2) ? 1 : 0);
                    }
                } else if (index == 0) {
                    ctx = (left_height != 0) ? 0 : 4;
                } else if (left_height != 0) {
                    ctx = (left_height == 2) ? 4 : 0;
                }
            }
        } else if (has_above) {
            // With only the above neighbour, a low value, or an uncomp zero value for the second
            // flag, gives context 2.
            if (above_low || index == 1 && above_height == 0 && above_uncomp) {
                ctx = 2;
            } else if (above_uncomp) {
                ctx = (index == 0 ? (above_height != 0) : (above_height != 2)) ? 0 : 4;
            } else if (index != 0) {
                ctx = 3 * ((above_height == 2 || above_mins == 2) ? 1 : 0);
            } else {
                ctx = 1 + ((above_height != 0 && above_mins != 0) ? 0 : 1);
            }
        } else if (!has_left || left_low || index == 1 && left_height == 0 && left_uncomp) {
            ctx = 2;
        } else if (left_uncomp) {
            ctx = (index == 0 ? (left_height != 0) : (left_height != 2)) ? 0 : 4;
        } else if (index != 0) {
            ctx = 3 * ((left_height == 2 || left_mins == 2) ? 1 : 0);
        } else {
            ctx = 1 + ((left_height != 0 && left_mins != 0) ? 0 : 1);
        }

        return r.readSymbol(pt.getBitProbs()[ctx][index]) == 1;
    }

    public static int readSkipMode(int x, int y, EntropyDecoder r, ProbabilityTables pt, FrameHeader fr) {
        // The second flag is read only when the first is true. The results are false → 0, true
        // then true → 1, and true then false → 2.
        return decodeBlockFlag(0, x, y, r, pt, fr)
                ? (decodeBlockFlag(1, x, y, r, pt, fr) ? 1 : 2)
                : 0;
    }

    /**
     * 计算一组向量, 13 时读取增量, 12 时为 0
     */
    public static long computeResidual(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, int txSize, int skip) {
        // Type 13 reads deltas, 12 gives the zero pair, and 10 or 11 takes element 0 or 1 of each
        // reference's predicted list. For example, 11 takes element 1. Without a second reference,
        // ref1Mvs is 0 and vmax is extracted from it.
        int ref0 = ModeBits.getBit(skip, 0), ref1 = ModeBits.getBit(skip, 1);
        boolean hasSecond = (ModeBits.getBit(skip, 2) == 1);
        long ref0Mvs = computePrediction(x, y, bsize, ref0, 0, fr, true);
        long ref1Mvs = hasSecond ? computePrediction(x, y, bsize, ref1, 0, fr, true) : 0;
        int vmin = 0, vmax = 0;
        if (txSize == 13) {
            vmin = deriveVector(r, pt, fr, ref0Mvs);
            vmax = hasSecond ? deriveVector(r, pt, fr, ref1Mvs) : 0;
        } else if (txSize != 12) {
            txSize -= 10;
            vmin = PackedLongs.extract(ref0Mvs, txSize);
            vmax = PackedLongs.extract(ref1Mvs, txSize);
        }
        return PackedLongs.makeValue(vmin, vmax);
    }

    public static long computeSecondResidual(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr, long ref, int transformType, int passIndex, int skip) {
        int ref0 = ModeBits.getBit(skip, 0), ref1 = ModeBits.getBit(skip, 1);
        boolean hasSecond = ModeBits.getBit(skip, 2) == 1;

        long ref0Mvs = computePrediction(x, y, bsize, ref0, 0, fr, true);
        long ref1Mvs = hasSecond ? computePrediction(x, y, bsize, ref1, 0, fr, true) : 0;

        int vmin = 0, vmax = 0;
        // Deltas are still read around the pass-0 prediction. Only types 10 and 11 use the
        // pass-specific prediction, extended with the matching slot of the first pass.
        if (transformType == 13) {
            vmin = deriveVector(r, pt, fr, ref0Mvs);
            vmax = hasSecond ? deriveVector(r, pt, fr, ref1Mvs) : 0;
        } else if (transformType != 12) {
            ref0Mvs = applyOffset(computePrediction(x, y, bsize, ref0, passIndex, fr, false),
                    PackedLongs.extract(ref, 0));
            ref1Mvs = hasSecond
                    ? applyOffset(computePrediction(x, y, bsize, ref1, passIndex, fr, false),
                            PackedLongs.extract(ref, 1))
                    : 0;
            transformType -= 10;
            vmin = PackedLongs.extract(ref0Mvs, transformType);
            vmax = PackedLongs.extract(ref1Mvs, transformType);
        }

        return PackedLongs.makeValue(vmin, vmax);
    }

    public static int readSub8x8Mode(int x, int y, int bsize, EntropyDecoder r, ProbabilityTables pt,
            FrameHeader fr) {
        int[][] p = pt.getSignProbsB();
        // Probability row 0 is used for every block size.
        return r.readTree(DecoderConstants.subsampleTree, p[0]);
    }

    public static int readChromaContext(int bsize, EntropyDecoder r, ProbabilityTables pt, FrameHeader fr) {
        // buildNode passes its chroma mode as the bsize argument, so that value selects the
        // getLenProbsB row.
        int[][] p = pt.getLenProbsB();
        return r.readTree(DecoderConstants.subsampleTree, p[bsize]);
    }

    /**
     * 更新历史, 每组保留三层
     */
    public static void updateHistory(int x, int y, int bsize, FrameHeader fr, long tx) {

        long[][] mvs = fr.getMotionVectors(), mvOffsets = fr.getMvOffsets(), mvCtx = fr.getMvCtx();
        // The context grid is refreshed from the current offset and vector arrays before those
        // arrays receive tx, so it captures the values decoded for earlier blocks.
        for (int i = 0; i < Math.max(3, DecoderConstants.blockWidths[bsize]); i++) {
            mvCtx[2][i] = mvCtx[1][i];
            mvCtx[1][i] = mvCtx[0][i];
            mvCtx[0][i] = mvOffsets[i][x + i];
        }
        for (int i = 0; i < Math.max(3, DecoderConstants.blockHeights[bsize]); i++) {
            mvCtx[i][2] = mvCtx[i][1];
            mvCtx[i][1] = mvCtx[i][0];
            mvCtx[i][0] = mvs[i][(y + i) % 8];
        }
        // The new pair tx is pushed into level 0 for every covered column of mvOffsets and every
        // covered row of the eight-row ring of mvs, where fetchNeighbor reads it.
        for (int i = 0; i < Math.max(3, DecoderConstants.blockHeights[bsize]); i++) {
            for (int j = 0; j < DecoderConstants.blockWidths[bsize]; j++) {
                mvOffsets[2][x + j] = mvOffsets[1][x + j];
                mvOffsets[1][x + j] = mvOffsets[0][x + j];
                mvOffsets[0][x + j] = tx;
            }
        }
        for (int i = 0; i < Math.max(3, DecoderConstants.blockWidths[bsize]); i++) {
            for (int j = 0; j < DecoderConstants.blockHeights[bsize]; j++) {
                mvs[2][(y + j) % 8] = mvs[1][(y + j) % 8];
                mvs[1][(y + j) % 8] = mvs[0][(y + j) % 8];
                mvs[0][(y + j) % 8] = tx;
            }
        }
    }

    public static void storeTopHistory(int x, int y, int bsize, FrameHeader fr, long secondPass, long firstPass) {
        // computePrediction reads these two arrays: pass index 1 reads rl[y % 8] and pass index 2
        // reads ts_arr[x]. That is why callers choose the argument order deliberately.
        long[] rl = fr.getTimeBase();
        long[] ts_arr = fr.getTimestamps();
        ts_arr[x] = firstPass;
        rl[y % 8] = secondPass;
    }

    public static void fillBlockInfo(int x, int y, int bsize, FrameHeader fr, int blockMode, int mode, boolean hidden) {
        // Slot 0 of each covered context gets blockMode and slot 1 gets mode. The flag arrays
        // record whether compound was used, which the context readers turn into their uncomp
        // tests.
        boolean[] no_skip = fr.getRefFlags();
        boolean[] skip = fr.getAllowFlags();
        int[][][] ctx = fr.getContexts();

        for (int i = 0; i < DecoderConstants.blockWidths[bsize]; i++) {
            no_skip[i + x] = hidden;
        }
        for (int i = 0; i < DecoderConstants.blockHeights[bsize]; i++) {
            skip[(y + i) % 8] = hidden;
        }
        for (int i = 0; i < DecoderConstants.blockHeights[bsize]; i++) {
            for (int j = 0; j < DecoderConstants.blockWidths[bsize]; j++) {
                int[] right = ctx[j][i];
                right[0] = blockMode;
                right[1] = mode;
            }
        }
    }

    public static int clampTop(int row, int bsize, FrameHeader fr, int tx) {
        // Example: row 2, getSkipMode() 10 and width 2 give the range -256 to (10 - 2 - 2) * 64 +
        // 128 = 512.
        int border = 128;
        int offset_r = -(row << 6) - border;
        int offset_c = ((fr.getSkipMode() - DecoderConstants.blockWidths[bsize] - row) << 6) + border;
        return clamp(offset_r, offset_c, tx);
    }

    public static int clampLeft(int col, int bsize, FrameHeader fr, int ty) {
        // Same bounds as clampTop but along the other axis, using getPartitionDepth() and the
        // block height.
        int border = 128;
        int offset_r = -(col << 6) - border;
        int offset_c = ((fr.getPartitionDepth() - DecoderConstants.blockHeights[bsize] - col) << 6) + border;
        return clamp(offset_r, offset_c, ty);
    }

    public static long clampVectors(int x, int y, int bsize, FrameHeader fr, long mvs) {
        // Both slots are clamped, with x limited by clampTop on the x position and y by clampLeft
        // on the y position. Tags are kept.
        int mvref0 = PackedLongs.extract(mvs, 0), mvref1 = PackedLongs.extract(mvs, 1);
        mvref0 = PackedInts.pack(clampTop(x, bsize, fr, PackedInts.getX(mvref0)),
                clampLeft(y, bsize, fr, PackedInts.getY(mvref0)), PackedInts.getTag(mvref0));
        mvref1 = PackedInts.pack(clampTop(x, bsize, fr, PackedInts.getX(mvref1)),
                clampLeft(y, bsize, fr, PackedInts.getY(mvref1)), PackedInts.getTag(mvref1));
        return PackedLongs.makeValue(mvref0, mvref1);
    }

    /**
     * 需要时把两个分量的最低位清零
     */
    public static long roundVectors(FrameHeader fr, long mvs) {
        int mvref0 = PackedLongs.extract(mvs, 0), mvref1 = PackedLongs.extract(mvs, 1);
        // The low bit is cleared unless the frame is intra and the vector is inside the ±64 range.
        // Because `/ 2 * 2` rounds toward zero, 5 becomes 4 and -3 becomes -2.
        mvref0 = fr.isIntraFrame() && !isOutsideRange(mvref0)
                ? mvref0
                : PackedInts.pack(PackedInts.getX(mvref0) / 2 * 2, PackedInts.getY(mvref0) / 2 * 2,
                        PackedInts.getTag(mvref0));
        // The second slot follows the same rule, decided on its own.
        mvref1 = fr.isIntraFrame() && !isOutsideRange(mvref1)
                ? mvref1
                : PackedInts.pack(PackedInts.getX(mvref1) / 2 * 2, PackedInts.getY(mvref1) / 2 * 2,
                        PackedInts.getTag(mvref1));
        return PackedLongs.makeValue(mvref0, mvref1);
    }

    /**
     * The low bound is tested first. For example, clamp(-256, 512, -300) gives -256 and
     * clamp(-256, 512, 600) gives 512.
     */
    public static int clamp(int low, int high, int cv) {
        return (cv < low) ? low : (cv > high) ? high : cv;
    }

    /**
     * 从相邻位置收集候选向量, index 为 1 或 2 时替换前两个候选
     */
    public static long computePrediction(int x, int y, int bsize, int ref, int index, FrameHeader fr, boolean hbd) {
        // Collects up to two vectors tagged ref. The first two neighbour positions come first,
        // then the rest of the list, then the palette entry, stopping once PackedLongs.getTag(tx)
        // reaches 2. If still short and any non-zero neighbour was seen, a second scan merges
        // vectors of other references, rescaled by addCandidate. The result is clamped and, when
        // hbd is set, rounded.
        long[][] mvs = fr.getMotionVectors(), mvOffsets = fr.getMvOffsets(), mvCtx = fr.getMvCtx();
        long[] rl = fr.getTimeBase(), ts_arr = fr.getTimestamps();
        int[] txSizeList = DecoderConstants.txSizeLists[bsize];
        int ctx1 = txSizeList[0], ctx2 = txSizeList[1];
        long cand1 = fetchNeighbor(mvs, mvOffsets, mvCtx, ctx1, y, x, fr);
        long cand2 = fetchNeighbor(mvs, mvOffsets, mvCtx, ctx2, y, x, fr);
        // Pass index 1 swaps the first candidate for the row top-history value and index 2 swaps
        // the second for the column value. A candidate equal to -1 is left as -1.
        if (index == 1) {
            cand1 = (cand1 != -1) ? rl[y % 8] : -1;
        } else if (index == 2) {
            cand2 = (cand2 != -1) ? ts_arr[x] : -1;
        }
        boolean isSimple = (cand1 != 0 || cand2 != 0);
        long tx = 0;
        tx = pickCandidate(ref, tx, cand1);
        tx = pickCandidate(ref, tx, cand2);
        for (int i = 2; i < txSizeList.length && PackedLongs.getTag(tx) < 2; i++) {
            long cand = fetchNeighbor(mvs, mvOffsets, mvCtx, txSizeList[i], y, x, fr);
            isSimple |= (cand != 0);
            tx = pickCandidate(ref, tx, cand);
        }
        if (PackedLongs.getTag(tx) < 2 && fr.usesPalette()) {
            tx = pickCandidate(ref, tx, fr.getMvs()[x][y]);
        }
        if (PackedLongs.getTag(tx) < 2 && isSimple) {
            // This scan restarts at position 0 and reads neighbours directly, so the pass-index
            // swaps above do not apply here.
            for (int i = 0; i < txSizeList.length && PackedLongs.getTag(tx) < 2; i++) {
                cand1 = fetchNeighbor(mvs, mvOffsets, mvCtx, txSizeList[i], y, x, fr);
                tx = mergeCandidates(ref, fr, tx, cand1);
            }
        }
        tx = (PackedLongs.getTag(tx) < 2 && fr.usesPalette()) ? mergeCandidates(ref, fr, tx, fr.getMvs()[x][y])
                : tx;
        tx = clampVectors(x, y, bsize, fr, tx);
        return hbd ? roundVectors(fr, tx) : tx;
    }

    /**
     * 按位置编号取相邻的值, 不可用时返回 0
     */
    public static long fetchNeighbor(long[][] mvs, long[][] mvOffsets, long[][] mvCtx, int index, int y, int x,
            FrameHeader fr) {
        // Each position number maps to one history slot with its own bounds test. Unavailable
        // positions and unknown numbers give 0. Example: position 4 with y 5 and getMiRows() 8
        // fails 5 < 5 and returns 0.
        int mi_height = fr.getMiSize(), mi_rows = fr.getMiRows(), mi_cols = fr.getInterp();
        switch (index) {
        case 0:
            return x >= mi_height ? mvs[0][y % 8] : 0;
        case 1:
            return y > 0 ? mvOffsets[0][x] : 0;
        case 2:
            return (x >= mi_height && y < mi_rows - 1) ? mvs[0][y % 8 + 1] : 0;
        case 3:
            return (y > 0 && x < mi_cols - 1) ? mvOffsets[0][x + 1] : 0;
        case 4:
            return (x >= mi_height && y < mi_rows - 3) ? mvs[0][y % 8 + 3] : 0;
        case 5:
            return (y > 0 && x < mi_cols - 3) ? mvOffsets[0][x + 3] : 0;
        case 6:
            return (x >= mi_height && y < mi_rows - 2) ? mvs[0][y % 8 + 2] : 0;
        case 7:
            return (y > 0 && x < mi_cols - 2) ? mvOffsets[0][x + 2] : 0;
        case 8:
            return (x >= mi_height && y < mi_rows - 4) ? mvs[0][y % 8 + 4] : 0;
        case 9:
            return (y > 0 && x < mi_cols - 4) ? mvOffsets[0][x + 4] : 0;
        case 10:
            return (x >= mi_height && y < mi_rows - 6) ? mvs[0][y % 8 + 6] : 0;
        case 11:
            // Positions 11 and 16 to 19 read the grid that updateHistory refreshes, and larger
            // offsets require more room above or to the left.
            return (x >= mi_height && y > 0) ? mvCtx[0][0] : 0;
        case 12:
            return (x >= mi_height + 1) ? mvs[1][y % 8] : 0;
        case 13:
            return y > 1 ? mvOffsets[1][x] : 0;
        case 14:
            return (x >= mi_height + 2) ? mvs[2][y % 8] : 0;
        case 15:
            return y > 2 ? mvOffsets[2][x] : 0;
        case 16:
            return (x >= mi_height + 1 && y > 0) ? mvCtx[0][1] : 0;
        case 17:
            return (x >= mi_height && y > 1) ? mvCtx[1][0] : 0;
        case 18:
            return (x >= mi_height + 1 && y > 1) ? mvCtx[1][1] : 0;
        case 19:
            return (x >= mi_height + 2 && y > 2) ? mvCtx[2][2] : 0;
        default:
            return 0;
        }
    }

    /**
     * 按位置编号取相邻的模式, 不可用时返回 -1
     */
    public static int neighborValue(int[] below, int[] right, int index, int r, int c, FrameHeader fr) {
        // Position numbers 0 to 5 match the first six of fetchNeighbor but read the transform-type
        // arrays, with r as the row and c as the column. Unavailable positions give -1, which
        // readTransformType's tables treat as any other non-10-to-13 value.
        switch (index) {
        case 0:
            return (c >= fr.getMiSize()) ? below[r % 8] : -1;
        case 1:
            return (r > 0) ? right[c] : -1;
        case 2:
            return (c >= fr.getMiSize() && r < fr.getMiRows() - 1) ? below[r % 8 + 1] : -1;
        case 3:
            return (r > 0 && c < fr.getInterp() - 1) ? right[c + 1] : -1;
        case 4:
            return (c >= fr.getMiSize() && r < fr.getMiRows() - 3) ? below[r % 8 + 3] : -1;
        case 5:
            return (r > 0 && c < fr.getInterp() - 3) ? right[c + 3] : -1;
        default:
            return -1;
        }
    }

    /**
     * Returns true for every BlockState, whatever its decoded fields.
     */
    @Override
    public boolean isLossless() {
        return true;
    }

    public long getFirstPass() {
        return firstPass;
    }

    public long getSecondPass() {
        return secondPass;
    }

    public long getThirdPass() {
        return thirdPass;
    }

    public long getFinalResidual() {
        return finalResidual;
    }

    /**
     * Used by the multi-pass decoders; the first six arguments go to BlockInfo unchanged, and the
     * four pairs are stored as given.
     */
    public BlockState(int segment, boolean isSkip, int blockMode, int lumaMode, int chromaMode, int lenPass,
            long firstPass, long secondPass, long thirdPass, long finalResidual) {
        super(segment, isSkip, blockMode, lumaMode, chromaMode, lenPass);
        this.firstPass = firstPass;
        this.secondPass = secondPass;
        this.thirdPass = thirdPass;
        this.finalResidual = finalResidual;
    }

}
