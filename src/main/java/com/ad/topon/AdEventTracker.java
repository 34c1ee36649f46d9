/*
 * Reports ad clicks and views to the app's event builder. Each event carries the mediation name
 * "TopOn" and, when an ATAdInfo is given, its ad format, placement id and a readable network name.
 * The name comes from a static table keyed by the numeric network firm id, which is filled once
 * when the class loads; any id not in the table maps to "unknown".
 */
package com.ad.topon;

import app.event.EventBuilderImpl;
import com.anythink.core.api.ATAdInfo;
import com.kochava.tracker.events.EventType;

import java.util.HashMap;
import java.util.Map;

public class AdEventTracker {

    /**
     * Maps network firm id to display name. The ids are sparse (there is no 18, 20 or 27, among
     * others), and each gap resolves to "unknown" in getNetworkName.
     */
    public static final Map<Integer, String> NETWORK_NAMES = new HashMap<>();

    static {
        NETWORK_NAMES.put(1,"Facebook(Meta)");
        NETWORK_NAMES.put(2,"Admob");
        NETWORK_NAMES.put(3,"Inmobi");
        NETWORK_NAMES.put(4,"Flurry");
        NETWORK_NAMES.put(5,"Applovin");
        NETWORK_NAMES.put(6,"Mintegral");
        NETWORK_NAMES.put(7,"Mopub");
        NETWORK_NAMES.put(8,"腾讯广告（GDT）");
        NETWORK_NAMES.put(9,"Chartboost");
        NETWORK_NAMES.put(10,"Tapjoy");
        NETWORK_NAMES.put(11,"Ironsource");
        NETWORK_NAMES.put(12,"UnityAds");
        NETWORK_NAMES.put(13,"Vungle");
        NETWORK_NAMES.put(14,"Adcolony");
        NETWORK_NAMES.put(15,"穿山甲（CSJ）");
        NETWORK_NAMES.put(16,"聚量传媒");
        NETWORK_NAMES.put(17,"Oneway");
        NETWORK_NAMES.put(19,"金山云");
        NETWORK_NAMES.put(21,"Appnext");
        NETWORK_NAMES.put(22,"百度");
        NETWORK_NAMES.put(23,"Nend");
        NETWORK_NAMES.put(24,"Maio");
        NETWORK_NAMES.put(25,"Start.io");
        NETWORK_NAMES.put(26,"SuperAwesome");
        NETWORK_NAMES.put(28,"快手");
        NETWORK_NAMES.put(29,"Sigmob");
        NETWORK_NAMES.put(32,"myTarget");
        NETWORK_NAMES.put(35,"交叉推广（MyOffer）");
        NETWORK_NAMES.put(36,"Ogury");
        NETWORK_NAMES.put(37,"Fyber");
        NETWORK_NAMES.put(39,"Huawei");
        NETWORK_NAMES.put(40,"Helium");
        NETWORK_NAMES.put(45,"Kidoz");
        NETWORK_NAMES.put(49,"米盟");
        NETWORK_NAMES.put(50,"Pangle");
        NETWORK_NAMES.put(51,"游可赢（Klevin）");
        NETWORK_NAMES.put(66,"TopOn Adx");
    }

    /**
     * Sends an AD_CLICK event. atAdInfo must be non-null because its format, placement and firm id
     * are read without a check.
     */
    public static void trackClick(ATAdInfo atAdInfo) {
        EventBuilderImpl.create(EventType.AD_CLICK)
                .setAdType(atAdInfo.getTopOnAdFormat())
                .setAdMediationName("TopOn")
                .setPlacement(atAdInfo.getTopOnPlacementId())
                .setAdNetworkName(getNetworkName(atAdInfo))
                .send();
    }

    /**
     * Sends an AD_VIEW event that carries only the mediation name, for callers that have no
     * ATAdInfo.
     */
    public static void trackAdView()
    {
        EventBuilderImpl.create(EventType.AD_VIEW)
                .setAdMediationName("TopOn")
                .send();
    }

    /**
     * Uses the same AD_VIEW event type as trackAdView, but adds format, placement and network name
     * from the shown ad.
     */
    public static void trackAdShow(ATAdInfo atAdInfo){
        EventBuilderImpl.create(EventType.AD_VIEW)
                .setAdType(atAdInfo.getTopOnAdFormat())
                .setAdMediationName("TopOn")
                .setPlacement(atAdInfo.getTopOnPlacementId())
                .setAdNetworkName(getNetworkName(atAdInfo))
                .send();
    }

    /**
     * Id 2 returns its mapped name, while id 18, absent from the table, returns "unknown", so the
     * result is never null.
     */
    public static String getNetworkName(ATAdInfo atAdInfo) {
        int networkId=atAdInfo.getNetworkFirmId();
        String networkName = NETWORK_NAMES.get(networkId);
        if (networkName == null) {
            return "unknown";
        }
        return networkName;
    }
}
