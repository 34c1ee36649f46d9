/*
 * Maps DataSource.KeyType ordinals to case numbers where only ITEM_KEYED gets 1; every other key
 * type reads 0 and matches no case.
 */
package androidx.paging;

import kotlin.Metadata;

// Ordinal-to-case table for switches over DataSource.KeyType.
@Metadata(
   bv = {1, 0, 3},
   k = 3,
   mv = {1, 4, 1}
)
public final class KeyTypeItemKeyedSwitchMap {
   public static final int[] $SwitchMap$androidx$paging$DataSource$KeyType = new int[DataSource.KeyType.values().length];

   static {
      $SwitchMap$androidx$paging$DataSource$KeyType[DataSource.KeyType.ITEM_KEYED.ordinal()] = 1;
   }
}
