/*
 * A named check; customProps adds details and defaults to null.
 */
package magic.solutions.foregroundmenu.constraint.base

interface IConstraint {

    suspend fun execute(): Boolean

    val customProps: Map<String, String>?
        get() = null

    val reason: String
}
