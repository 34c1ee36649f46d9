/*
 * Builds two LoadType ordinal-to-case tables over the same three constants but numbered in
 * different orders, so each table must be read with its own case numbers.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case tables for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeAppendFirstSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
   // Declared without a value and assigned in the static block, only after the first table is
   // filled.
   public static final int[] $SwitchMap$androidx$paging$LoadType$;

   static {
      LoadType type = LoadType.APPEND;
      $SwitchMap$androidx$paging$LoadType[type.ordinal()] = 1;
      LoadType type1 = LoadType.PREPEND;
      $SwitchMap$androidx$paging$LoadType[type1.ordinal()] = 2;
      LoadType type2 = LoadType.REFRESH;
      $SwitchMap$androidx$paging$LoadType[type2.ordinal()] = 3;
      // The second table reuses the locals: REFRESH is 1, APPEND 2, PREPEND 3, whereas the first
      // has APPEND 1, PREPEND 2, REFRESH 3.
      $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$[type2.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$[type.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$[type1.ordinal()] = 3;
   }
}
