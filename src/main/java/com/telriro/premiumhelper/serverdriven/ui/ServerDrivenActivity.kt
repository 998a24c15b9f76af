/*
 * Shows a server-driven paywall in Compose. The activity gets a ServerDrivenViewModel, passes its
 * event stream to an EventObserver with the default handler, and draws whichever
 * ServerDrivenViewState the model currently exposes. While loading, a centred spinner is shown. If
 * there is no layout, the activity closes itself. When a layout is ready, PremiumJsonScreen draws
 * it with the state's price text and button callbacks. Fullscreen mode follows window focus and a
 * configuration flag.
 */
package com.telriro.premiumhelper.serverdriven.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telriro.premiumhelper.PremiumHelper
import config.PremiumKeys
import display.setFullscreen
import events.EventObserver
import logging.Logger
import renderer.PremiumJsonScreen
import screens.ManagedActivity
import tags.ActivityTags

internal class ServerDrivenActivity : AppCompatActivity(), ActivityTags.PremiumScreen, ManagedActivity {

    @Composable
    private fun renderScreen(activity: ServerDrivenActivity) {
        // The factory is given the Application, and viewModel() scopes the instance to the
        // activity, so it survives recomposition.
        val viewModel = viewModel<ServerDrivenViewModel>(
            factory = ServerDrivenViewModel.factory(activity.application)
        )

        EventObserver(activity, viewModel.events(), EventObserver.Handler.defaultHandler())

        // Collection pauses while the activity is below STARTED, and each new state recomposes
        // ContentView.
        ContentView(
            viewState = viewModel.state().collectAsStateWithLifecycle().value
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            renderScreen(activity = this@ServerDrivenActivity)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val isPaywallFullscreenEnabled = PremiumHelper.getInstance()
            .configuration.get(PremiumKeys.PH_IS_PAYWALL_FULLSCREEN)
        // Fullscreen applies only while the window has focus and the flag is on, so a focus loss
        // always passes false.
        setFullscreen(this, hasFocus && isPaywallFullscreenEnabled)
    }
}

/**
 * Composable function rendering ui contracted by [ServerDrivenViewState].
 */
@Composable
private fun ContentView(viewState: ServerDrivenViewState) {
    when (viewState) {
        ServerDrivenViewState.Empty -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        ServerDrivenViewState.NoLayout -> {
            val activity = LocalActivity.current
            LaunchedEffect(activity) {
                // LocalActivity can be null, in which case nothing is finished. Keying the effect
                // on the activity makes finish run once rather than on every recomposition.
                val resolvedActivity: Activity = activity ?: return@LaunchedEffect
                Logger.log("[SERVER_DRIVEN] No layout found for SDU, finishing")
                resolvedActivity.finish()
            }
        }

        is ServerDrivenViewState.PremiumJsonViewState -> {
            PremiumJsonScreen(
                layoutWithVariables = viewState.layoutWithVariables,
                priceText = viewState.priceText,
                onCloseButtonClick = viewState.onCloseButtonClick,
                onCtaButtonClick = viewState.onCtaButtonClick
            )
        }
    }
}
