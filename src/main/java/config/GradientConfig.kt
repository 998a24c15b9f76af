package config

/** Limits of the gradient editor's colour stops. */
object GradientConfig {
    /** A stop can be removed only while at least this many stops exist, so two always stay. */
    const val MIN_STOPS_TO_REMOVE = 3

    const val MAX_STOPS = 8
}
