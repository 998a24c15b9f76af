package databinding

import android.view.View
import app.binding.ProgressCardBinding

/** The progress card included in the home screen's layout, under the names the home screen uses. */
class DownloadDialogBinding private constructor(card: ProgressCardBinding) {
    val loading = card.linearLayout
    val dialogCard = card.cardView
    val titleText = card.textView
    val progressBar = card.progressIndicator
    val cancelDownload = card.button
    val cancelDownloadLine = card.divider

    companion object {
        @JvmStatic
        fun bind(rootView: View) = DownloadDialogBinding(ProgressCardBinding.bind(rootView))
    }
}
