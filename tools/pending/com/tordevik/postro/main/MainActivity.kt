// Build placeholder, not app code: lets the home screen compile while another branch writes the real MainActivity.
// tools/prepare.sh copies it only while src/main/java/com/tordevik/postro/main/MainActivity.kt is out of the build.
package com.tordevik.postro.main

class MainActivity : androidx.appcompat.app.AppCompatActivity()
