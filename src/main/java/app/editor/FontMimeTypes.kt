package app.editor

//_Object to hold the allowed MIME types for font files.
object FontMimeTypes {

    //_Array of allowed MIME types for font files.
    private val FONT_MIME_TYPES = arrayOf(
        "font/*",
        "application/zip",
        "application/ttf",
        "application/otf",
        "application/font-sfnt",
        "application/x-font-ttf",
    )

    /**
     * Returns the backing array itself, so a caller's writes change it for every later caller.
     */
    fun getMimeTypes() = FONT_MIME_TYPES

    //_Unused 20-byte array (placeholder values).
    private val PAYLOAD_BYTES = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
}
