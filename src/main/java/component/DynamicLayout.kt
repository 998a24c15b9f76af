/*
 * Builds Compose UI from a layout described as a map. renderLayoutWithVariables merges the
 * variable maps and provides them, then renderLayoutContent fixes a dark-theme value for
 * everything below it. renderComponent then reads the component's "type", resolves a "{name}"
 * reference through the variables, and dispatches to the matching render function.
 */
package component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import table.renderFeaturesTable

import variables.LocalVariables
import variables.VariableProvider
import variables.resolveVariable

@Composable
internal fun renderComponent(
    map: Map<String, Any?>,
    modifier: Modifier = Modifier,
) {
    // Entries from LocalVariables.current replace same-named keys in map, because the right
    // operand of Map plus wins.
    val componentWithType = map + LocalVariables.current
    val typeResult = runCatching {
        componentWithType["type"]
    }
    typeResult.exceptionOrNull()?.let {
        println("Error: ${it.message} - type")
    }
    var typeRaw: Any? = typeResult.getOrNull()
    // A missing "type" key becomes the empty string. A key present with a null value also ends as
    // an empty typeStr, since only a String sets it.
    if (typeRaw == null && !componentWithType.containsKey("type")) {
        typeRaw = ""
    }
    var typeStr = ""
    // A type written as "{name}" is looked up in the component's variables
    if (typeRaw is String && typeRaw.startsWith("{") && typeRaw.endsWith("}")) {
        // Strips the braces, so "{kind}" gives key "kind".
        val key = typeRaw.substring(1, typeRaw.lastIndex)
        // Keys containing "#" go to resolveVariableExpression. Other keys use resolveVariable,
        // which gets an empty map when "variables" is absent or not a map.
        val resolved: Any? = if (key.contains("#")) {
            @Suppress("UNCHECKED_CAST")
            resolveVariableExpression(componentWithType["variables"] as Map<String, Any?>, key)
        } else {
            @Suppress("UNCHECKED_CAST")
            resolveVariable(componentWithType["variables"] as? Map<String, Any?> ?: emptyMap(), key)
        }
        (resolved as? String)?.let { typeStr = it }
    } else {
        (typeRaw as? String)?.let { typeStr = it }
    }
    val parsed = resolveValue(typeStr, componentWithType, "type".startsWith("gradient")) as String
    // Matching is exact and case-sensitive, and any other type, including the empty string,
    // renders nothing.
    when (parsed) {
        "Column" ->
            renderColumn(componentWithType, modifier)

        "FeaturesTable" ->
            renderFeaturesTable(componentWithType, modifier)

        "Row" ->
            renderRow(componentWithType, modifier)

        "Box" ->
            renderBox(componentWithType, modifier)

        "Button" ->
            renderButton(componentWithType, modifier)

        "HorizontalPager" ->
            renderHorizontalPager(componentWithType, modifier)

        "Text" ->
            renderText(componentWithType, modifier)

        "Image" ->
            renderImage(componentWithType, modifier)

        "Spacer" ->
            renderSpacer(componentWithType, modifier)

        "GradientBox" ->
            GradientBox(componentWithType, modifier)

        else -> {}
    }
}

@Composable
fun renderLayoutWithVariables(
    layoutWithVariables: LayoutWithVariables,
    globalVariables: Map<String, Any?> = emptyMap(),
    modifier: Modifier = Modifier,
    onEvent: (String) -> Unit = {}
) {
    // Later maps win on duplicate keys: globalVariables override layout variables, which override
    // baseVariables.
    val mergedVariables = layoutWithVariables.baseVariables + layoutWithVariables.variables + globalVariables
    VariableProvider.Provide(mergedVariables) {
        renderLayoutContent(layoutWithVariables, modifier)
    }
}

@Composable
private fun renderLayoutContent(
    layoutWithVariables: LayoutWithVariables,
    modifier: Modifier
) {
    // An already provided dark-theme value is kept. Only a null lets the system setting decide, so
    // the subtree always receives a non-null value.
    val enabled = LocalDarkTheme.current ?: isSystemInDarkTheme()
    CompositionLocalProvider(LocalDarkTheme provides enabled) {
        renderLayoutVariables(layoutWithVariables, modifier)
    }
}

@Composable
private fun renderLayoutVariables(
    layoutWithVariables: LayoutWithVariables,
    modifier: Modifier
) {
    renderComponent(layoutWithVariables.layout + LocalVariables.current, modifier)
}
