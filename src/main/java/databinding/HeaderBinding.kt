/*
 * Gives the preview screen's generically named views, imageOne through imageSix, names for their
 * roles, such as imageTwo as buttonInstagram. A binding is built only through inflate, which
 * inflates HomeScreenBinding2 and wraps it.
 */
package databinding

import android.view.LayoutInflater
import app.binding.HomeScreenBinding2

/** The preview screen: its image, progress bar and share buttons, held by HomeScreenBinding2. */
class HeaderBinding private constructor(screen: HomeScreenBinding2) {
    val root = screen.root
    val container = screen.contentLayout
    val toolbar = screen.toolbar
    val progressBar = screen.progressBar
    val imageView = screen.imageOne
    val buttonInstagram = screen.imageTwo
    val buttonFacebook = screen.imageThree
    val buttonPinterest = screen.imageFour
    val buttonWhatsapp = screen.imageFive
    val buttonShare = screen.imageSix

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = HeaderBinding(HomeScreenBinding2.inflate(inflater))
    }
}
