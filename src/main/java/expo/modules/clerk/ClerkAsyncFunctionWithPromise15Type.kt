/*
 * Returns the reflected KType of a non-null String when invoked.
 */
package expo.modules.clerk

import kotlin.reflect.KType

object ClerkAsyncFunctionWithPromise15Type : () -> KType {
  override operator fun invoke(): KType = kotlin.reflect.typeOf<kotlin.String>()
}
