/*
 * Conditional subtype, so it also gets infix select returning Condition.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
public interface Loop : Conditional
