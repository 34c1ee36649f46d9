/*
 * Builds five LoadType ordinal-to-case tables with differing numbering: the first two set only
 * REFRESH to 1, the third numbers PREPEND 1, APPEND 2, REFRESH 3, the fourth PREPEND 1 and APPEND
 * 2, and the fifth sets only PREPEND to 1.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case tables for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeMultiOrderSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
   public static final int[] $SwitchMap$androidx$paging$LoadType$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$;

   static {
      LoadType type = LoadType.REFRESH;
      $SwitchMap$androidx$paging$LoadType[type.ordinal()] = 1;
      // Each later table is created here just before its entries are set, since these fields are
      // assigned only in this static block.
      $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$[type.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$ = new int[LoadType.values().length];
      LoadType type1 = LoadType.PREPEND;
      $SwitchMap$androidx$paging$LoadType$$[type1.ordinal()] = 1;
      LoadType type2 = LoadType.APPEND;
      $SwitchMap$androidx$paging$LoadType$$[type2.ordinal()] = 2;
      // REFRESH comes last in this table, so it reads 3 here but 1 in the first two tables.
      $SwitchMap$androidx$paging$LoadType$$[type.ordinal()] = 3;
      $SwitchMap$androidx$paging$LoadType$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$[type1.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$[type2.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$[type1.ordinal()] = 1;
   }
}
