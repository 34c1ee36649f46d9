/*
 * Conditional subtype, so it inherits infix select returning a Condition.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
public interface Branch : Conditional
