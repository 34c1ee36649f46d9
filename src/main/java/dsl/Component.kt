/*
 * Empty base interface that Block, Condition, Conditional, Branch and Loop extend.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
public interface Component
