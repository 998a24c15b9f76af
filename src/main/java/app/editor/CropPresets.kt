/*
 * Builds the ordered list of crop choices offered to the user, each a width and height pair with a
 * display title and a group type string. When isUcrop is true, a "Free" entry is put first and
 * marked selected; after it come six standard ratios, then per-platform social presets, then
 * Google ad sizes. Sizes repeat across groups (1080x1920 appears three times, 1200x627 twice), so
 * entries are told apart by title and type, not by size.
 */
package app.editor

//_Constructs the full list of aspect ratios, including platform-specific preset groups.
fun getCropPresets(isUcrop: Boolean): ArrayList<AspectRatioItem> {
    // A new list is built on each call, so the caller owns it and may change it.
    val presets = ArrayList<AspectRatioItem>()
    // Only this entry passes isSelected, so without isUcrop no item starts selected, and "1:1"
    // sits at index 0 instead of index 1.
    if (isUcrop) presets.add(AspectRatioItem(2048, 2048, title = "Free", type = "free", isSelected = true))

    // Group order is kept as written; any code that looks items up by position depends on this
    // sequence.
    presets.addAll(listOf(
        //_Standard generic ratios
        AspectRatioItem(2048, 2048, title = "1:1",      type = "standard"),
        AspectRatioItem(1536, 2048, title = "3:4",      type = "standard"),
        AspectRatioItem(2048, 3072, title = "2:3",      type = "standard"),
        AspectRatioItem(1080, 1920, title = "9:16",     type = "standard"),
        AspectRatioItem(1920, 1440, title = "4:3",      type = "standard"),
        AspectRatioItem(1920, 1080, title = "16:9",     type = "standard"),

        //_Instagram presets
        AspectRatioItem(1080, 1080, title = "Instagram Square",         type = "instagram"),
        AspectRatioItem(1080, 1350, title = "Instagram Portrait",       type = "instagram"),
        AspectRatioItem(1080, 566,  title = "Instagram Landscape",      type = "instagram"),
        AspectRatioItem(1080, 1920, title = "Instagram Story",          type = "instagram"),

        //_Facebook presets
        AspectRatioItem(1080, 1080, title = "Facebook Square",          type = "facebook"),
        AspectRatioItem(1702, 630, title = "Facebook Cover",            type = "facebook"),
        AspectRatioItem(1200, 627, title = "Facebook Post",             type = "facebook"),
        AspectRatioItem(1080, 1920, title = "Facebook Story",           type = "facebook"),

        //_Twitter presets
        AspectRatioItem(1200, 675, title = "Twitter Post",              type = "twitter"),
        AspectRatioItem(1500, 500, title = "Twitter Cover",             type = "twitter"),

        //_LinkedIn presets
        AspectRatioItem(1200, 627, title = "LinkedIn Post",             type = "linkedin"),
        AspectRatioItem(1584, 396, title = "LinkedIn Cover",            type = "linkedin"),

        //_Pinterest presets
        AspectRatioItem(1200, 1800, title = "Pinterest Post",           type = "pinterest"),
        AspectRatioItem(2220, 1500, title = "Pinterest Cover",          type = "pinterest"),

        //_YouTube presets
        AspectRatioItem(1280, 720, title = "YouTube Thumbnail",         type = "youtube"),
        AspectRatioItem(2560, 1440, title = "YouTube Cover",            type = "youtube"),

        //_Google Ads banner sizes
        AspectRatioItem(1200, 1000, title = "Medium Rectangle",         type = "google"),
        AspectRatioItem(1344, 1120, title = "Large Rectangle",          type = "google"),
        AspectRatioItem(1280,  400, title = "Large Mobile Banner",      type = "google"),
        AspectRatioItem( 728,   90, title = "Leaderboard",              type = "google"),
        AspectRatioItem( 900, 1800, title = "Half Page",                type = "google")
    ))
    // The list holds 27 fixed entries, or 28 when the "Free" entry was added.
    return presets
}
