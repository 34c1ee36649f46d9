/*
 * Maps LoadType ordinals to case numbers with PREPEND as 1 and APPEND as 2.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeAppendPrependSwitchMap {
   // REFRESH is never set here, so it reads 0 and matches neither numbered case.
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];

   static {
      $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 2;
   }
}
