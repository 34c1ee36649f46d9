/*
 * Component subtype with no members; using it requires opting in to UnstableApi.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
interface Block : Component
