// Build placeholder, not app code: lets the home screen compile while another branch writes the real BackgroundPackageActivity.
// tools/prepare.sh copies it only while src/main/java/com/tordevik/postro/background/BackgroundPackageActivity.kt is out of the build.
package com.tordevik.postro.background

class BackgroundPackageActivity : androidx.appcompat.app.AppCompatActivity()
