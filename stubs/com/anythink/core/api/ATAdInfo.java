// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.core.api;

public class ATAdInfo {
    public String getTopOnAdFormat() {
        return "";
    }

    public String getTopOnPlacementId() {
        return "";
    }

    public int getNetworkFirmId() {
        return 0;
    }
}
