/*
 * Maps LoadType ordinals to case numbers: REFRESH 1, PREPEND 2, APPEND 3.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeCopySwitchMap {
   // Sized by values().length so any ordinal indexes it; a constant not listed below reads 0.
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];

   static {
      $SwitchMap$androidx$paging$LoadType[LoadType.REFRESH.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType[LoadType.PREPEND.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType[LoadType.APPEND.ordinal()] = 3;
   }
}
