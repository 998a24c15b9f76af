// Build placeholder, not app code: lets the home screen compile while another branch writes the real SettingsActivity.
// tools/prepare.sh copies it only while src/main/java/com/tordevik/postro/settings/SettingsActivity.kt is out of the build.
package com.tordevik.postro.settings

class SettingsActivity : androidx.appcompat.app.AppCompatActivity()
