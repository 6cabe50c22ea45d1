/*
 * Returns the reflected KType of a nullable String when invoked.
 */
package expo.modules.clerk

import kotlin.reflect.KType

object ClerkAsyncFunctionWithPromise9Type : () -> KType {
  override operator fun invoke(): KType = kotlin.reflect.typeOf<kotlin.String?>()
}
