/*
 * Declares an opt-in marker: any use of the annotated code triggers a compiler warning.
 */
package annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@SinceKotlin("1.4")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalApi
