package dsl

import kotlin.SinceKotlin

/**
 * Receiver of the lambda passed to build.
 */
@UnstableApi
@SinceKotlin("1.3")
public interface BuilderScope
