/*
 * Holds one shared RowScope content lambda for a button. It lays out a 22dp icon, an 8dp gap and a
 * medium-weight label, with the painter and string resolved from resources each time it composes.
 */
package app.layoutsize

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringIds

/**
 * LayoutSizeComponentsSingletons
 *
 * 说明：LayoutSizeComponents 中按钮内容的 Composable 单例。
 */
internal object LayoutSizeComponentsSingletons {
    /**
     * content
     *
     * 说明：按钮内容：图标、间距与文字。
     */
    val content: @Composable RowScope.() -> Unit = @Composable {
        // The icon tint and the text colour both come from this one value, so changing it
        // recolours both together.
        val unselectedColor = Color.White

        // 图标
        val adIcon = painterResource(DrawableIds.adIcon)
        // The null contentDescription marks the icon as decorative, so accessibility tools rely on
        // the label text next to it.
        Icon(
            painter = adIcon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = unselectedColor,
        )

        // 间距
        Spacer(modifier = Modifier.size(8.dp))

        // 按钮文字
        Text(
            text = stringResource(StringIds.buttonLabel),
            color = unselectedColor,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Medium,
        )
    }
}
