package gradient.picker

/** One colour of a gradient at its position, 0 to 1. */
data class ColorStop(var color: Int, var position: Float)
