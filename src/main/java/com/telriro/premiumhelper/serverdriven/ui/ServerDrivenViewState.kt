package com.telriro.premiumhelper.serverdriven.ui

import android.app.Activity
import component.LayoutWithVariables

/**
 * Interface defining possible ui states modeled for `ServerDrivenActivity`.
 */
internal sealed interface ServerDrivenViewState {

    /**
     * State rendered as a progress indicator.
     */
    object Empty : ServerDrivenViewState

    /**
     * No layout is available; the activity finishes.
     */
    object NoLayout : ServerDrivenViewState

    /**
     * A layout is available and is rendered with its price text and button callbacks.
     */
    data class PremiumJsonViewState(
        val layoutWithVariables: LayoutWithVariables,
        val priceText: String,
        val onCloseButtonClick: () -> Unit,
        val onCtaButtonClick: (Activity) -> Unit,
    ) : ServerDrivenViewState
}
