// Build placeholder, not app code: lets the home screen compile while another branch writes the real UnsplashActivity.
// tools/prepare.sh copies it only while src/main/java/com/tordevik/postro/unsplash/UnsplashActivity.kt is out of the build.
package com.tordevik.postro.unsplash

class UnsplashActivity : androidx.appcompat.app.AppCompatActivity()
