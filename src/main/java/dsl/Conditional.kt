/*
 * Infix select lets callers write x select (a > b) for a Condition.
 */
package dsl

import kotlin.SinceKotlin

@UnstableApi
@SinceKotlin("1.3")
public interface Conditional : Component {
    @UnstableApi
    public infix fun select(booleanExpression: Boolean): Condition
}
