/*
 * Maps only LoadType.REFRESH to case 1; every other load type reads the array default 0, so only
 * REFRESH matches a numbered case.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeRefreshSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];

   static {
      $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 1;
   }
}
