/*
 * Provides the composable pieces of a layer-management screen. Each piece is a stored lambda value
 * that wraps a private composable, so it can be passed as slot content. The top-bar text and the
 * button icon are drawn in white. The spacer slot shows a banner ad, and the dismiss and action
 * slots are RowScope lambdas for use inside button rows.
 */
package layer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringIds
import androidx.compose.ui.graphics.Color

internal object ManageLayerComposables {

    val topBarIconLambda = @Composable { topBarIcon() }

    @Composable
    private fun topBarIcon() {
        Text(
            text = stringResource(StringIds.topBarText),
            color = Color.White,
            fontSize = 20.sp
        )
    }

    val buttonIconLambda = @Composable { buttonIcon() }

    @Composable
    private fun buttonIcon() {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(DrawableIds.buttonIcon),
            contentDescription = null,
            tint = Color.White
        )
    }

    val spacerLambda = @Composable { spacer() }

    @Composable
    private fun spacer() {
        // Despite the spacer name, this slot is filled with a banner ad composable.
        LayerBannerAd()
    }

    /**
     * The RowScope receiver type lets this lambda be passed where button content is expected.
     */
    val dismissButtonLambda: @Composable RowScope.() -> Unit = { dismissButton() }

    @Composable
    private fun RowScope.dismissButton() {
        Text(stringResource(StringIds.dismissButtonText))
    }

    val actionButtonLambda: @Composable RowScope.() -> Unit = { actionButton() }

    @Composable
    private fun RowScope.actionButton() {
        Text(stringResource(StringIds.actionButtonText))
    }

    val layerIconLambda = @Composable { layerIcon() }

    @Composable
    private fun layerIcon() {
        Text(text = stringResource(StringIds.layerText))
    }
}
