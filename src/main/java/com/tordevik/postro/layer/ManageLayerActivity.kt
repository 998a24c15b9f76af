/*
 * Hosts the Compose layer manager: the view model is seeded from ManageLayerIntents.layerItems,
 * and the screen's result is put into an intent, set as RESULT_OK, and the activity finishes.
 * Leaving by other means sets no result.
 */
package com.tordevik.postro.layer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import layer.ManageLayerIntents
import layer.ManageLayerScreen
import layer.ManageLayerViewModel

/**
 * Hosts ManageLayerScreen: the layers come in ManageLayerIntents.layerItems, the result leaves in its extras.
 */
class ManageLayerActivity : ComponentActivity() {
    private val viewModel: ManageLayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeding runs on every onCreate, including one after a configuration change.
        viewModel.setInitialItems(ManageLayerIntents.layerItems)
        setContent {
            ManageLayerScreen(viewModel) { result ->
                setResult(RESULT_OK, ManageLayerIntents.resultToIntent(result))
                finish()
            }
        }
    }
}
