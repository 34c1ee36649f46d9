/*
 * Builds two LoadType ordinal-to-case tables: the first gives PREPEND 1 and APPEND 2 and leaves
 * REFRESH at 0, the second numbers REFRESH 1, PREPEND 2, APPEND 3.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case tables for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypePrependAppendSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
   public static final int[] $SwitchMap$androidx$paging$LoadType$;

   static {
      LoadType type = LoadType.PREPEND;
      $SwitchMap$androidx$paging$LoadType[type.ordinal()] = 1;
      LoadType type1 = LoadType.APPEND;
      $SwitchMap$androidx$paging$LoadType[type1.ordinal()] = 2;
      // REFRESH is read directly here since it has no local; PREPEND and APPEND reuse the locals
      // from the first table.
      $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$[LoadType.REFRESH.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$[type.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$[type1.ordinal()] = 3;
   }
}
