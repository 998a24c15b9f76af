/*
 * Lists the background editor categories, each paired with a string resource id for its title.
 */
package app.background

import app.res.StringIds

enum class BackgroundCategory(val titleRes: Int) {
  IMAGES(StringIds.IMAGES),
  COLOR(StringIds.COLOR),
  GRADIENT(StringIds.GRADIENT),
  FILTER(StringIds.FILTER),
  ADJUST(StringIds.ADJUST),
  BLUR(StringIds.BLUR)
}
