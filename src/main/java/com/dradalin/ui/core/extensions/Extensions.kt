package com.dradalin.ui.core.extensions

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

fun TextStyle.withMediumWeight(): TextStyle = copy(fontWeight = FontWeight.Medium)

/**
 * In dark mode, the dark variant of an image: "-dark" before the extension of its file name, as in
 * "apple-dark.png". Elsewhere, or for a name without extension, the URL as it is.
 */
fun withDarkVariant(url: String, isInDarkMode: Boolean): String {
  // The query is dropped before taking the file name.
  val name = url.substringBefore('?').substringAfterLast('/')
  if (!isInDarkMode || '.' !in name) return url
  // For "img/apple.png?v=2": name is "apple.png" at index 4, its dot at 5, so dot is 9 and the
  // result is "img/apple-dark.png?v=2".
  val dot = url.indexOf(name) + name.lastIndexOf('.')
  return url.substring(0, dot) + "-dark" + url.substring(dot)
}
