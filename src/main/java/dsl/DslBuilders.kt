/*
 * Inline entry point taking a lambda with BuilderScope as its receiver.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
public inline fun build(builder: BuilderScope.() -> Unit) {
}
