/*
 * Callers must opt in or get a compile error; BINARY retention keeps it in class files.
 */
package dsl

import kotlin.SinceKotlin

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin("1.3")
public annotation class UnstableApi
