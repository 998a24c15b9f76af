package app.editor

/** How sharing a file to one app ended. */
enum class ShareResult { SUCCESS, FAILURE, APP_NOT_INSTALLED }
