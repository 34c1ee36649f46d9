/*
 * Decodes residual coefficients for the three planes of a block and stores them per plane and per
 * transform block. decodeBlocks walks each plane's grid of transform blocks, which is sized from
 * blockSize and, for chroma, from the subsampling shifts. It calls decodeCoefficients only for
 * transform blocks that start inside the plane, and only when the block's coded flag is false.
 * decodeCoefficients follows a scan order, reading continuation bits with checkCandidate and
 * levels with computeLevel. Both take their contexts from averagePrediction, and decodeMagnitude
 * and a raw sign bit finish each nonzero value.
 */
package codec.partition;

import rn.EntropyDecoder;

// ResidualBlocks クラスは、デコードされたレジデュアルデータを保持
public class ResidualBlocks {
    // 幅・高さのカテゴリからブロックサイズ番号への対応表
    public static int[][] neighborMap = {
        {-1, 0, 2}, {1, 3, 5}, {4, 6, 8}, {7, 9, 11}, {10, 12, -1}
    };

    // blocks[planeIndex][blockIndex] = ブロックごとの係数データ
    public int[][][] blocks;

    public ResidualBlocks(int[][][] decodedBlocks) {
        // Keeps the caller's array itself, so later changes to either one show in the other.
        this.blocks = decodedBlocks;
    }

    /**
     * With mode 0, returns the sum of ORed context entries above and left of the block; otherwise
     * returns a rounded average of two getLumaWeights entries at positions derived from mode.
     */
    public static int averagePrediction(int plane, int mode, int sizeLog2, int x, int y, int dir, FrameHeader hdr){
        int left=0,right=0;
        if(mode==0){
            // 上側・左側のコンテキストを範囲内で OR 集約する
            int[][] over = hdr.getRefOrder();
            int[][] under = hdr.getRefIds();
            // Chroma planes shift the frame limits by the subsampling amounts, and entries at or
            // past these limits are skipped.
            int skipSub = plane>0 ? hdr.getSuperblockCols() : 0;
            int partSub = plane>0 ? hdr.getSuperblockRows() : 0;
            int skipMax = (hdr.getSkipMode()<<1)>>skipSub;
            int partMax = (hdr.getPartitionDepth()<<1)>>partSub;
            // 2^sizeLog2 entries are scanned from x>>2 and y>>2; sizeLog2 2 with x 16 scans
            // columns 4 to 7.
            int steps = 1<<sizeLog2;
            int baseX = x>>2, baseY = y>>2;
            for(int i=0;i<steps;i++){
                int fx = baseX+i;
                if(fx < skipMax) left |= over[plane][fx];
                int fy = baseY+i;
                if(fy < partMax) right |= under[plane][fy];
            }
            return left+right;
        }
        if(mode!=0){
            // 係数位置から隣接する2位置を求める
            int dist = sizeLog2+2;
            int ax = mode>>dist;
            int ay = mode&(0x3f>>(6-dist));
            left = (ax-1)*(1<<dist)+ay;
            right = (ax*(1<<dist))+ay-1;
            // dir 2 or ay 0 copies left into right; dir 1 or ax 0 then copies right into left.
            if(dir==2 || ay==0) right=left;
            if(dir==1 || ax==0) left=right;
        }
        int[] vec = hdr.getLumaWeights();
        // (3 + 1 + 4) >> 1 gives 4.
        return (vec[left]+1+vec[right])>>1;
    }

    /**
     * Returns floor(log2) of the low byte by testing bit groups: 0x20 gives 4 | 1 = 5 and 8 gives
     * 3, while both 0 and 1 give 0.
     */
    public static int log2Category(int val){
        val &= 0xFF;
        if((val & 0xf0) != 0){
            if((val & 0xc0) != 0){
                return 6 | (val >> 7);
            }
            return 4 | (val >> 5);
        }
        if((val & 0x0c) != 0){
            return 2 | (val >> 3);
        }
        return val >> 1;
    }

    /**
     * Types 0 and 1 return idx unchanged. Other types read column type-2 of neighborTable: odd idx
     * 5 uses row 2, and even idx 4 averages rows 1 and 2, rounding down.
     */
    public static int lookupCoeff(int type, int idx){
        if( type<2 ){
            // 直接マッピング
            return idx;
        }
        // 奇数はテーブル値、偶数は隣接2値の平均
        int off = (idx-1)/2;
        if((idx&1)!=0){
            return DecoderConstants.neighborTable[off][type-2];
        }
        return (DecoderConstants.neighborTable[off][type-2] + DecoderConstants.neighborTable[off+1][type-2])>>1;
    }

    public static ResidualBlocks decodeBlocks(int blockX, int blockY, int blockSize, EntropyDecoder decoder, ProbabilityTables probs, FrameHeader frameHeader, BlockState2 blockState){
        int[][][] residual = new int[3][][];
        for(int plane=0; plane<3; ++plane){
            // The width and height categories are mapped through neighborMap, indexed by height
            // and by the width-minus-height offset; for example, wd 2 and ht 1 give
            // neighborMap[1][2] = 5.
            int wd = log2Category(DecoderConstants.blockWidths[blockSize]>>frameHeader.getSuperblockCols())-2;
            int ht = log2Category(DecoderConstants.blockHeights[blockSize]>>frameHeader.getSuperblockRows())-2;
            int level = neighborMap[ht][wd-ht+1];
            // Luma takes chromaMode as its transform size, while chroma clamps it through
            // computeLimit.
            int lossy = blockState.getChromaMode();
            if(plane!=0){
                lossy = computeLimit(frameHeader,blockState.getChromaMode(), blockSize,level);
            }
            // Cells are visited in steps of 2^lossy, so size 1 visits every second row and column.
            int delta = 1<<lossy;
            if(plane==0) level = blockSize;
            int wideX = (frameHeader.getSkipMode()<<3)>>(plane>0 ? frameHeader.getSuperblockCols() : 0);
            int wideY = (frameHeader.getPartitionDepth()<<3)>>(plane>0 ? frameHeader.getSuperblockRows() : 0);
            int offX = (blockX<<3)>>(plane>0 ? frameHeader.getSuperblockCols() : 0);
            int offY = (blockY<<3)>>(plane>0 ? frameHeader.getSuperblockRows() : 0);
            // Length is the full cell count, and each visited cell claims the next slot; skipped
            // cells and the unvisited tail stay null.
            int rows = DecoderConstants.blockHeights[level]*DecoderConstants.blockWidths[level];
            residual[plane] = new int[rows][];
            int idx=0;
            for(int by=0; by<DecoderConstants.blockHeights[level]; by+=delta){
                for(int bx=0; bx<DecoderConstants.blockWidths[level]; bx+=delta){
                    int gx=offX+(bx<<2), gy=offY+(by<<2);
                    // Transform blocks that start past the plane's extent are skipped.
                    if(blockState.isCoded() || gx>=wideX || gy>=wideY){
                        idx++; continue;
                    }
                    // idx-1 is the slot just claimed, passed on as the transform block index.
                    residual[plane][idx++] = decodeCoefficients(plane, gx, gy, lossy, idx-1, blockState.isLossless(), decoder, probs, frameHeader);
                }
            }
        }
        return new ResidualBlocks(residual);
    }

    /**
     * Starts from the base value for ctxIdx and adds level bits, most significant first, each read
     * with its own probability; level 3 with bits 1, 0, 1 adds 5.
     */
    public static int decodeMagnitude(int ctxIdx, EntropyDecoder decoder, FrameHeader hdr){
        int[] magnitudes = DecoderConstants.magnitudeParams[ctxIdx];
        int type = magnitudes[0];
        int level = magnitudes[1];
        int val = magnitudes[2];
        if(ctxIdx==10){
            // 最大カテゴリの追加ビット
            for(int i=0; i< hdr.getNumTiles()-8; i++){
                // Category 10 first adds getNumTiles()-8 bits read at probability 255, shifted
                // down starting from bit getNumTiles()+5.
                int bit = decoder.readBit(255) << (hdr.getNumTiles()+5-i);
                val += bit;
            }
        }
        for(int i=0; i<level; i++){
            int bit = decoder.readBit(DecoderConstants.magnitudeCdfs[type][i]) << (level-1-i);
            val += bit;
        }
        return val;
    }

    public static boolean checkCandidate(int plane, int idx, int mode, int x, int y, int dir, int ctx, boolean lossless, EntropyDecoder decoder, ProbabilityTables tables, FrameHeader hdr){
        int mag = averagePrediction(plane, idx, mode, x, y, dir, hdr);
        // Indexed by transform size, luma or chroma, lossless, scan context and neighbour value; a
        // 0 bit ends the coefficient scan.
        int prob = tables.getCoeffProbs()[mode][plane>0?1:0][lossless?1:0][ctx][mag][0];
        return decoder.readBit(prob)==1;
    }

    public static int computeLevel(int plane, int idx, int mode, int x, int y, int dir, int ctx, boolean lossless, EntropyDecoder decoder, ProbabilityTables tables, FrameHeader hdr){
        int mag = averagePrediction(plane, idx, mode, x, y, dir, hdr);
        int[][][][][][] table = tables.getCoeffProbs();
        // With types 0 and 1, lookupCoeff passes these table entries through unchanged as the two
        // probabilities.
        int sym1 = lookupCoeff(0, table[mode][plane>0?1:0][lossless?1:0][ctx][mag][1]);
        int sym2 = lookupCoeff(1, table[mode][plane>0?1:0][lossless?1:0][ctx][mag][2]);
        return decoder.readSymbolPair(DecoderConstants.signCdf, sym1, sym2);
    }

    public static int[] decodeCoefficients(int plane, int x, int y, int mode, int idx, boolean lossless, EntropyDecoder decoder, ProbabilityTables tables, FrameHeader hdr){
        // Holds 16 * 4^mode coefficients, so mode 1 gives 64.
        int count = 16<<(mode<<1);
        int[] preds = hdr.getNeighbors(plane,mode,idx);
        int dc = hdr.getCdfValue(plane,mode,idx);
        int[] coeffs = new int[count];
        // After a zero or at the start, the level is read directly. After a nonzero value, a
        // continuation bit is read first, and a 0 returns with the remaining positions left at 0.
        boolean mode0 = true;
        for(int n=0; n<count; n++){
            int ctx = mode==0 ? DecoderConstants.lumaOrder[n] : DecoderConstants.chromaOrder[n];
            int pos = preds[n];
            if(!mode0){
                if(!checkCandidate(plane,pos,mode,x,y,dc,ctx,lossless,decoder,tables,hdr)) return coeffs;
            }
            int lvl = computeLevel(plane,pos,mode,x,y,dc,ctx,lossless,decoder,tables,hdr);
            if(lvl==0){
                coeffs[pos]=0; mode0=true;
            }else{
                int mag = decodeMagnitude(lvl,decoder,hdr);
                // A raw bit of 1 makes the magnitude negative.
                if(decoder.readRawBit()==1) mag=-mag;
                coeffs[pos] = mag; mode0=false;
            }
        }
        return coeffs;
    }

    // ルマ/彩差チャネル用制限マッピング
    public static int computeLimit(FrameHeader hdr, int lma, int sizeLog2, int limit){
        // Sizes below 3 always give 0; otherwise lma is capped at maxLevels[limit].
        return sizeLog2<3 ? 0 : Math.min(lma, DecoderConstants.maxLevels[limit]);
    }
}
