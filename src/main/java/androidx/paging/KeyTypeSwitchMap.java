/*
 * Maps each DataSource.KeyType ordinal to a case number: POSITIONAL to 1, PAGE_KEYED to 2,
 * ITEM_KEYED to 3.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over DataSource.KeyType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class KeyTypeSwitchMap {
   // Sized from values().length, so any key type not listed below keeps the default 0 and matches
   // no numbered case.
   public static final int[] $SwitchMap$androidx$paging$DataSource$KeyType = new int[DataSource.KeyType.values().length];

   static {
      $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.POSITIONAL.ordinal()] = 1;
      $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.PAGE_KEYED.ordinal()] = 2;
      $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.ITEM_KEYED.ordinal()] = 3;
   }
}
