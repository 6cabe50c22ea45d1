/*
 * Returns the reflected KType of a non-null Boolean when invoked.
 */
package expo.modules.clerk

import kotlin.reflect.KType

object ClerkAsyncFunctionWithPromise6Type : () -> KType {
  override operator fun invoke(): KType = kotlin.reflect.typeOf<kotlin.Boolean>()
}
