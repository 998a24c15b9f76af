/*
 * Builds the screen for managing layers from the list held in ManageLayerViewModel. The user can
 * reorder layers, lock or unlock them, confirm deletions in a dialog, or pick an unlocked layer.
 * Edits go straight into the view model. Every way out of the screen (system back, the top bar
 * back button, or picking a layer) passes viewModel.buildState() to the caller's onBack, so the
 * caller gets the edited state. The layer waiting for delete confirmation is kept in local
 * composable state, not in the view model. A separate banner composable inflates an XML layout
 * through AndroidView.
 */
package layer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds

@Composable
fun ManageLayerScreen(
    viewModel: ManageLayerViewModel,
    onBack: (ManageLayerResult) -> Unit
) {
    val items = viewModel.items
    // This is the layer waiting for delete confirmation; the dialog is shown only while it is
    // non-null. It is separate from viewModel.selectedId, which is the layer picked to return to
    // the caller.
    var selectedItem by remember { mutableStateOf<ManageLayerItem?>(null) }
    // One shared lambda for system back, the top bar arrow and picking a layer, so each exit
    // reports the result in the same way.
    val onBackAction = { commitAndBack(onBack, viewModel) }
    // Without this handler the system back gesture would close the screen without calling onBack,
    // and the caller would get no result.
    BackHandler(onBack = onBackAction)
    val background = colorResource(ColorIds.screenBackground)
    Scaffold(
        topBar = {
            TopBarContent(
                containerColor = background,
                onBack = onBackAction
            )
        },
        bottomBar = ManageLayerComposables.spacerLambda,
        containerColor = background
    ) { innerPadding ->
        ScreenBodyContent(
            items = items,
            viewModel = viewModel,
            onBack = onBackAction,
            selectedItem = selectedItem,
            onSelectedChange = { selectedItem = it },
            innerPadding = innerPadding
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
    containerColor: Color,
    onBack: () -> Unit
) {
    TopAppBar(
        title = ManageLayerComposables.topBarIconLambda,
        navigationIcon = { BackIconButton(onBack = onBack) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor)
    )
}

/**
 * The result is built at the moment of leaving, so it includes every reorder, lock change and
 * deletion made up to then.
 */
private fun commitAndBack(
    onBack: (ManageLayerResult) -> Unit,
    viewModel: ManageLayerViewModel
) {
    onBack(viewModel.buildState())
}

@Composable
private fun BackIconButton(onBack: () -> Unit) {
    IconButton(onClick = onBack, content = ManageLayerComposables.buttonIconLambda)
}

@Composable
private fun ScreenBodyContent(
    items: SnapshotStateList<ManageLayerItem>,
    viewModel: ManageLayerViewModel,
    onBack: () -> Unit,
    selectedItem: ManageLayerItem?,
    onSelectedChange: (ManageLayerItem?) -> Unit,
    innerPadding: PaddingValues
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        contentAlignment = Alignment.Center
    ) {
        // Item callbacks go straight to the view model. Because items is a snapshot list, each
        // change recomposes the list without extra state.
        LayerListOrEmpty(
            items = items,
            onSelect = { onSelectedChange(it) },
            // Picking an unlocked layer selects it and closes the screen
            onDelete = {
                if (!it.isLocked) {
                    // The layer is recorded as selected before closing, so the selectedTag in the
                    // result built by onBack already points to it.
                    viewModel.selectItem(it)
                    onBack()
                }
            },
            onMove = { from, to -> viewModel.moveItem(from, to) },
            onToggleLock = { viewModel.toggleItem(it) }
        )
    }
    // The confirm button deletes the layer and clears the pending item. Dismissing or tapping
    // outside only clears it, which closes the dialog without any change.
    selectedItem?.let { item ->
        AlertDialog(
            onDismissRequest = { onSelectedChange(null) },
            confirmButton = {
                ItemDeleteButton(
                    viewModel = viewModel,
                    item = item,
                    onSelectedChange = onSelectedChange
                )
            },
            dismissButton = {
                ItemCloseButton(onSelectedChange = onSelectedChange)
            },
            text = ManageLayerComposables.layerIconLambda
        )
    }
}

@Composable
private fun LayerListOrEmpty(
    items: SnapshotStateList<ManageLayerItem>,
    onSelect: (ManageLayerItem) -> Unit,
    onDelete: (ManageLayerItem) -> Unit,
    onMove: (Int, Int) -> Unit,
    onToggleLock: (ManageLayerItem) -> Unit
) {
    // This check runs again on each recomposition, so deleting the last layer switches the view to
    // the empty placeholder.
    if (items.isEmpty()) {
        EmptyLayerState()
    } else {
        // The list's trash and Delete item ask for confirmation (onSelect); its Edit item picks the layer (onDelete).
        LayerList(
            layers = items,
            onDelete = onSelect,
            onEdit = onDelete,
            onMove = onMove,
            onToggleLock = onToggleLock
        )
    }
}

@Composable
private fun ItemDeleteButton(
    viewModel: ManageLayerViewModel,
    item: ManageLayerItem,
    onSelectedChange: (ManageLayerItem?) -> Unit
) {
    // The item is removed before the selection is cleared. The view model records its tag in
    // deletedTags and drops it from the ordered list, and clearing the selection then closes the
    // dialog.
    TextButton(
        onClick = {
            viewModel.removeItem(item)
            onSelectedChange(null)
        },
        content = ManageLayerComposables.dismissButtonLambda
    )
}

@Composable
private fun ItemCloseButton(onSelectedChange: (ManageLayerItem?) -> Unit) {
    TextButton(
        onClick = { onSelectedChange(null) },
        content = ManageLayerComposables.actionButtonLambda
    )
}

@Composable
fun EmptyLayerState() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // It is decorative only, so contentDescription is null and accessibility services skip it.
        // Alpha 0.6 dims it below the text.
        Icon(
            painter = painterResource(DrawableIds.emptyLayerIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenIds.emptyLayerIconSize)).alpha(0.6f),
            tint = colorResource(ColorIds.emptyLayerTint)
        )
        Text(
            text = stringResource(StringIds.EmptyLayerText),
            modifier = Modifier.padding(top = 16.dp),
            color = Color.Gray,
            fontSize = 18.sp,
            letterSpacing = 0.04.em
        )
    }
}

@Composable
fun LayerBannerAd() {
    // The bottom navigation-bar inset is padded so the banner sits above the system bar. The
    // background matches the screen behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .background(colorResource(ColorIds.screenBackground)),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs only when the view is first created, and there is no update block, so
        // the inflated view is never rebuilt on recomposition.
        AndroidView(
            factory = { inflateBannerView(it) },
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        )
    }
}

/**
 * The FrameLayout root is passed with attachToRoot false. It is used only to resolve the layout's
 * root layout parameters, and the returned view stays unattached so AndroidView can add it itself.
 */
private fun inflateBannerView(context: Context): View =
    LayoutInflater.from(context).inflate(
        /* resource = */ LayoutIds.bannerAdLayout,
        /* root = */ FrameLayout(context),
        /* attachToRoot = */ false
    )
