/*
 * Returns the reflected KType of Promise each time it is invoked.
 */
package expo.modules.clerk

import expo.modules.kotlin.Promise
import kotlin.reflect.KType

object ClerkAsyncFunction2Type : () -> KType {
  override operator fun invoke(): KType = kotlin.reflect.typeOf<Promise>()
}
