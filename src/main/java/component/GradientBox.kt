/*
 * Renders an empty Box whose background is a gradient brush described by a property map. Every
 * setting goes through readProperty, so each one can fall back to a default, point into the map's
 * "variables", or arrive as any numeric type. The type string then picks which Brush factory
 * receives the colors and coordinates, and any unknown type falls back to a plain vertical
 * gradient.
 */
package component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import util.getValueByPath

@Composable
fun SimpleGradientBox(componentMap: Map<String, Any>, modifier: Modifier = Modifier) {
    // The null default lets a missing "colors" key reach the red-to-blue fallback below; entries
    // for which colorFrom returns null are dropped, so a list with no usable entries gives an
    // empty color list rather than the fallback.
    val colorStrings = readProperty<List<*>>(componentMap, "colors", null) as List<String>?
    val gradientType = readProperty<String>(componentMap, "type", "Vertical") as String
    val startX = readProperty<Float>(componentMap, "startX", 0f) as Float
    val startY = readProperty<Float>(componentMap, "startY", 0f) as Float
    val endX = readProperty<Float>(componentMap, "endX", 0f) as Float
    // Infinity is the Compose convention for the far edge, so default vertical and linear
    // gradients run to the bottom of the box.
    val endY = readProperty<Float>(componentMap, "endY", Float.POSITIVE_INFINITY) as Float
    val centerX = readProperty<Float>(componentMap, "centerX", 0.5f) as Float
    val centerY = readProperty<Float>(componentMap, "centerY", 0.5f) as Float
    val radius = readProperty<Float>(componentMap, "radius", 100f) as Float

    // Because background is chained after this, it is applied after whatever applyModifiers adds
    // from the map.
    val modifier = modifier.applyModifiers(componentMap)

    // Mappa le stringhe dei colori in ui.graphics.Color
    val colorList = colorStrings?.mapNotNull {
        colorFrom(it)
    } ?: listOf(Color.Red, Color.Blue)

    // Crea il Brush a seconda del tipo
    val brush = when (gradientType) {
        "Linear" -> Brush.linearGradient(
            colors = colorList,
            start = Offset(startX, startY),
            end = Offset(endX, endY)
        )
        "Vertical" -> Brush.verticalGradient(
            colors = colorList,
            startY = startY,
            endY = endY
        )
        "Radial" -> Brush.radialGradient(
            colors = colorList,
            center = Offset(centerX, centerY),
            radius = radius
        )
        "Horizontal" -> Brush.horizontalGradient(
            colors = colorList,
            startX = startX,
            endX = endX
        )
        "Sweep" -> Brush.sweepGradient(
            colors = colorList,
            center = Offset(centerX, centerY)
        )
        else -> Brush.verticalGradient(
            colors = colorList
        )
    }

    // The Box has no content, so its size comes only from the modifiers.
    Box(
        modifier = modifier
            .background(brush)
    )
}

// Legge una proprietà dalla mappa: usa il default se la chiave manca,
// risolve i riferimenti "{...}" tramite "variables" e converte i numeri nel tipo richiesto.
private inline fun <reified T : Any> readProperty(componentMap: Map<String, Any>, key: String, default: T?): Any? {
    // A failing lookup is printed and treated like a null value instead of stopping composition.
    val result = runCatching { componentMap[key] }
    result.exceptionOrNull()?.let { println("Error: ${it.message} - $key") }
    var value = result.getOrNull()
    if (value == null && !componentMap.containsKey(key)) {
        value = default
    }
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        // Removes the braces, so "{theme.primary}" becomes "theme.primary".
        val reference = value.substring(1, value.lastIndex)
        // References containing "#" go to resolveReference; all others are looked up as a path,
        // with an empty map when "variables" is absent.
        if (reference.contains("#")) {
            resolveReference(componentMap["variables"] as Map<String, Any?>, reference)
        } else {
            getValueByPath(componentMap["variables"] as? Map<String, Any?> ?: emptyMap(), reference)
        }
    } else {
        value
    }
    val typed = when (T::class) {
        // An Int 12 read as Float becomes 12.0f, while a String "12" is not a Number and fails the
        // cast, so the default is used.
        Float::class -> if (resolved is Number) resolved.toFloat() as T else resolved as? T
        Double::class -> if (resolved is Number) resolved.toDouble() as T else resolved as? T
        Int::class -> if (resolved is Number) resolved.toInt() as T else resolved as? T
        Long::class -> if (resolved is Number) resolved.toLong() as T else resolved as? T
        else -> resolved as? T
    } ?: default
    // No key read in this file starts with "gradient", so the flag passed here is false for every
    // call.
    return typed?.let { resolveValue(it, componentMap, key.startsWith("gradient")) }
}
