/*
 * Maps a component's "overflow" entry to a Compose TextOverflow by comparing it with the string
 * form of each supported value.
 */
package component

import androidx.compose.ui.text.style.TextOverflow

object OverflowMapper {

    private val overflowMap = mapOf(
        TextOverflow.Clip.toString() to TextOverflow.Clip,
        TextOverflow.Ellipsis.toString() to TextOverflow.Ellipsis,
        TextOverflow.Visible.toString() to TextOverflow.Visible,
        TextOverflow.MiddleEllipsis.toString() to TextOverflow.MiddleEllipsis,
        TextOverflow.StartEllipsis.toString() to TextOverflow.StartEllipsis
    )

    private fun lookupOverflow(
        overflow: String?,
        defaultOverflow: TextOverflow = TextOverflow.Clip
    ): TextOverflow = overflow?.let { overflowMap[it] } ?: defaultOverflow

    /**
     * Text that matches no key, including an absent entry, falls back to TextOverflow.Clip.
     */
    fun Map<String, Any?>.parseOverflow(): TextOverflow =
        lookupOverflow(this["overflow"].toString())

}
