/*
 * Holds native ads for a list that shows an ad every interval items. Loaded ads wait in a pending
 * queue until pollAd takes them and putAd stores them against a list position. Removing a position
 * destroys its ad and blocks that position, so isPositionAllowed then reports false for it. Pause
 * and resume act only on the ad at the first slot inside a visible range. release sets every
 * collection to null, so methods that touch the pending queue or the position map must not be
 * called after it.
 */
package com.ad.topon;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NativeAdCache {
    /**
     * Works as a FIFO queue: addAd appends and pollAd removes from the front.
     */
    public List<NativeAd> pendingAds;

    public List<NativeAd> releasableAds;
    public Map<Integer, NativeAd> adsByPosition;

    /**
     * Spacing of ad slots. It must not be zero, because isAdPosition computes position % interval,
     * which throws ArithmeticException for zero.
     */
    public int interval;
    /**
     * Created lazily by the first effective removeAd, so null means no position has been blocked.
     */
    public Set<Integer> blockedPositions;


    public NativeAdCache(int interval) {
        this.interval = interval;
        this.pendingAds = new ArrayList<>();
        this.releasableAds = new ArrayList<>();
        this.adsByPosition = new HashMap<>();
    }

    // 判断是否有未插入的广告
    public boolean hasPendingAds() {
        return pendingAds != null && pendingAds.size() > 0;
    }

    // 从未处理广告列表中取出一个广告
    public NativeAd pollAd() {
        // Throws IndexOutOfBoundsException on an empty queue, so check hasPendingAds first.
        return pendingAds.remove(0);
    }

    // 向未处理广告列表中添加一个广告
    public void addAd(NativeAd ad) {
        pendingAds.add(ad);
    }

    // 将广告添加到广告位置列表中
    public void putAd(int position, NativeAd ad) {
        adsByPosition.put(position, ad);
    }

    // 判断当前位置是否在间隔位置上
    public boolean isAdPosition(int position) {
        // With interval 5, positions 0, 5 and 10 are slots while 3 is not; negative multiples such
        // as -5 also qualify.
        return position % interval == 0;
    }

    // 判断当前位置是否存在广告
    public boolean hasAd(int position) {
        // Also returns false for a key mapped to null, which putAd accepts.
        return adsByPosition.containsKey(position) && adsByPosition.get(position) != null;
    }

    // 获取当前位置的广告，如果不存在则返回null
    public NativeAd getAd(int position) {
        return adsByPosition.get(position);
    }

    // 从缓存中移除当前位置的广告
    public void removeAd(int position) {
        // Only positions present in the map get destroyed and blocked; an unknown position changes
        // nothing.
        if (adsByPosition.containsKey(position)) {
            NativeAd ad = adsByPosition.get(position);
            if (ad != null) {
                ad.destory();
            }
            adsByPosition.remove(position);
            if (blockedPositions == null) {
                blockedPositions = new HashSet<>();
            }
            blockedPositions.add(position);
        }
    }

    public boolean isPositionAllowed(int position) {
        return blockedPositions == null || !blockedPositions.contains(position);
    }

    // 清除当前位置的广告，如果不存在则不进行任何操作
    public void clearAd(int position, ATNativeAdView view) {
        // Unlike removeAd, this keeps the ad in the map and does not block the position; it only
        // detaches the ad from the given view.
        if (adsByPosition.containsKey(position)) {
            NativeAd ad = adsByPosition.get(position);
            if (ad != null) {
                ad.clear(view);
            }
        }
    }

    // 暂停范围内第一个广告位置处的广告
    public void pauseAd(int start, int end) {
        // Only one ad is affected. With interval 5 and range 3 to 12, position 5 is chosen and the
        // ad at 10 is untouched.
        int releaseAdPosition = findNextAdPosition(start, end);
        if (releaseAdPosition != -1 && adsByPosition.containsKey(releaseAdPosition)) {
            NativeAd ad = adsByPosition.get(releaseAdPosition);
            if (ad != null) {
                ad.onPause();
            }
        }
    }

    // 恢复范围内第一个广告位置处的广告
    public void resumeAd(int start, int end) {
        int releaseAdPosition = findNextAdPosition(start, end);
        if (releaseAdPosition != -1 && adsByPosition.containsKey(releaseAdPosition)) {
            NativeAd ad = adsByPosition.get(releaseAdPosition);
            if (ad != null) {
                ad.onResume();
            }
        }
    }

    // 找到下一个广告位置
    public int findNextAdPosition(int start, int end) {
        // The range includes start and excludes end. A result of -1 means no slot, which pauseAd
        // and resumeAd treat as nothing to do.
        for (int i = start; i < end; i++) {
            if (isAdPosition(i)) {
                return i;
            }
        }
        return -1;
    }


    // 释放所有缓存的广告
    public void release() {
        if (pendingAds != null) {
            pendingAds.clear();
            pendingAds = null;
        }
        if (adsByPosition != null) {
            adsByPosition.clear();
            adsByPosition = null;
        }
        if (releasableAds != null) {
            // Destroys each non-null ad in releasableAds. Ads still in the position map or the
            // pending queue are only dropped, not destroyed.
            int releaseSize = releasableAds.size();
            for (int i = 0; i < releaseSize; i++) {
                NativeAd ad = releasableAds.get(i);
                if (ad != null) {
                    ad.destory();
                }
            }
            releasableAds.clear();
            releasableAds = null;
        }
        if (blockedPositions != null) {
            blockedPositions.clear();
            blockedPositions = null;
        }
    }
}
