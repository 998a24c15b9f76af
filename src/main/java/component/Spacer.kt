/*
 * Renders an empty Spacer whose size and styling come entirely from the component map's modifiers.
 */
package component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun renderSpacer(
    componentMap: Map<String, Any?>,
    modifier: Modifier = Modifier
) {
    Spacer(modifier.applyComponentModifiers(componentMap))
}
