/*
 * Holds one lookup array that turns each AccessorState.BlockState ordinal into a small case number
 * (COMPLETED 1, REQUIRES_REFRESH 2, UNBLOCKED 3) for switching code to branch on.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over AccessorState.BlockState.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class AccessorBlockStateSwitchMap {
   // Sized by values().length so every ordinal is a valid index; any constant not set below keeps
   // 0, which matches no case.
   public static final int[] $SwitchMap$androidx$paging$AccessorState$BlockState = new int[AccessorState.BlockState.values().length];

   static {
      $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.COMPLETED.ordinal()] = 1;
      $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.REQUIRES_REFRESH.ordinal()] = 2;
      $SwitchMap$androidx$paging$AccessorState$BlockState[AccessorState.BlockState.UNBLOCKED.ordinal()] = 3;
   }
}
