/*
 * Builds nine LoadType ordinal-to-case tables in one static block. The first four give REFRESH 1,
 * PREPEND 2, APPEND 3; the fifth gives PREPEND 1 and APPEND 2; the last four set only PREPEND to
 * 1. Every entry left unassigned stays 0 and matches no case, so the same constant can mean
 * different case numbers depending on which table is read.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case tables for switches over LoadType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class LoadTypeFullSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$LoadType = new int[LoadType.values().length];
   // These eight tables have no value at declaration; each is created in the static block right
   // before its entries are written.
   public static final int[] $SwitchMap$androidx$paging$LoadType$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$$;
   public static final int[] $SwitchMap$androidx$paging$LoadType$$$$$$$$;

   static {
      // The three constants are read once into locals and reused as indexes for every table below.
      LoadType type = LoadType.REFRESH;
      $SwitchMap$androidx$paging$LoadType[type.ordinal()] = 1;
      LoadType type1 = LoadType.PREPEND;
      $SwitchMap$androidx$paging$LoadType[type1.ordinal()] = 2;
      LoadType type2 = LoadType.APPEND;
      $SwitchMap$androidx$paging$LoadType[type2.ordinal()] = 3;
      $SwitchMap$androidx$paging$LoadType$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$[type.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$[type1.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$[type2.ordinal()] = 3;
      $SwitchMap$androidx$paging$LoadType$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$[type.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$[type1.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$$[type2.ordinal()] = 3;
      $SwitchMap$androidx$paging$LoadType$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$[type.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$[type1.ordinal()] = 2;
      $SwitchMap$androidx$paging$LoadType$$$[type2.ordinal()] = 3;
      // From this table on REFRESH is left at 0, so it matches no numbered case here, while
      // PREPEND is 1 and APPEND is 2.
      $SwitchMap$androidx$paging$LoadType$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$[type1.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$$[type2.ordinal()] = 2;
      // In the remaining four tables only PREPEND maps to 1; for example REFRESH and APPEND both
      // read 0 in each of them.
      $SwitchMap$androidx$paging$LoadType$$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$$[type1.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$$$[type1.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$$$$[type1.ordinal()] = 1;
      $SwitchMap$androidx$paging$LoadType$$$$$$$$ = new int[LoadType.values().length];
      $SwitchMap$androidx$paging$LoadType$$$$$$$$[type1.ordinal()] = 1;
   }
}
