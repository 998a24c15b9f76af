/*
 * Color helpers that work independently and share no state: resolving color resources, parsing hex
 * strings with a black fallback, a fixed list of palette hex strings, and a color picked per row
 * from a 14-entry RGB table.
 */
package app.editor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

//region Compat
fun AppCompatActivity.getCompatColor(color: Int) = ContextCompat.getColor(this, color)

/**
 * Both a null receiver and any parse failure give Color.BLACK, so a string such as "#12" yields
 * black instead of throwing.
 */
fun String?.parseColorOrDefault(): Int {
    return try {
        if (this == null) Color.BLACK else Color.parseColor(this)
    } catch (e: Exception) { Color.BLACK }
}

/**
 * The receiver is a color resource id; it is resolved against the context and wrapped as a
 * single-color state list.
 */
fun Int.toColorStateList(context: Context) = ColorStateList.valueOf(ContextCompat.getColor(context, this))
//endregion

fun getPaletteHexColors(): Array<String> {
    // Builds a new array on each call, so callers can change their copy without affecting other
    // callers.
    return arrayOf("#FFFFFF", "#000000", "#212121", "#646464", "#969696", "#BEBEBE", "#E1E1E1", "#400000", "#8C0000", "#D90000", "#FF2626", "#FF4D4D", "#FF7373", "#FFBFBF", "#663300", "#B25900", "#D96D00", "#FF8000", "#FFA64D", "#FFCC99", "#FFDFBF", "#403000", "#8C6900", "#B28500", "#D9A300", "#FFBF00", "#FFD24D", "#FFE599", "#304000", "#698C00", "#59B200", "#C9FF26", "#B9FF73", "#004030", "#008C69", "#00B285", "#00D9A3", "#26FFC9", "#73FFDC", "#BFFFEF", "#003040", "#00698C", "#0085B2", "#00A3D9", "#00BFFF", "#73DCFF", "#BFEFFF", "#002040", "#002F5E", "#004284", "#0059B2", "#006DD9", "#4DA6FF", "#99CCFF", "#001A66", "#00008C", "#0000D9", "#0040FF", "#4D4DFF", "#330066", "#5900B2", "#80FF00", "#9326FF", "#A64DFF", "#B973FF", "#DFBFFF", "#660066", "#8C008C", "#B200B2", "#D900D9", "#FF26FF", "#FF73FF", "#FFBFFF", "#853646", "#A84458", "#C57283", "#E0B4BC", "#F0D9DD", "#76623D", "#AA8F5E", "#BFAB86", "#D3C6AD", "#EAE3D7", "#4F6743", "#6C8D5C", "#93AF85", "#BCCDB4", "#65406A", "#945E9B", "#B893BD", "#DBC8DD", "#366967", "#4B9491", "#71B7B4", "#97CAC8", "#423773", "#5A4B9E", "#887CC0", "#B9B1DA")
}

/**
 * Example: row 15 gives 15 % 13 = 2, so (255, 96, 128); row -1 gives -1, mapped to 13, so (33, 33,
 * 33); row -13 gives 0, so entry 0.
 */
fun getRowRgbColor(row: Int): Int {
    // The table is rebuilt on every call; rows 0 to 12 are reached by non-negative rows, and row
    // 13 only through the negative case.
    val rgbColors = arrayOf(
        intArrayOf(  0, 163, 217 ),
        intArrayOf(255, 185, 115 ),
        intArrayOf(255,  96, 128 ),
        intArrayOf(144, 133, 115 ),
        intArrayOf(  0, 178, 178 ),
        intArrayOf( 66, 168,  99 ),
        intArrayOf(165, 191,  11 ),
        intArrayOf(255, 132, 132 ),
        intArrayOf(255, 185, 115 ),
        intArrayOf(187,  96, 169 ),
        intArrayOf(255, 115, 115 ),
        intArrayOf( 65, 106, 175 ),
        intArrayOf(255, 166,  77 ),
        intArrayOf( 33,  33,  33 )
    )
    //_Negative rows fall back to the last (default) entry.
    val i = (row % 13).let { if (it < 0) 13 else it }
    // Every component lies in 0 to 255, so Color.rgb returns an opaque color.
    return Color.rgb(rgbColors[i][0], rgbColors[i][1], rgbColors[i][2])
}
