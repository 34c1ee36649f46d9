/*
 * Return type of Conditional.select; adds no members beyond Component.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
interface Condition : Component
