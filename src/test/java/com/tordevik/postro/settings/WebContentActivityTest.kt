/*
 * Checks, under Robolectric, that openPrivacyPolicy starts an activity whose extras make
 * WebContentActivity title its action bar with txt_privacy_policy and load web_home joined
 * directly to web_privacy.
 */
package com.tordevik.postro.settings

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.tordevik.postro.R
import com.tordevik.postro.utils.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebContentActivityTest {
    @Test fun privacyPolicyOpensThePageNamedByTheExtras() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppHelper.openPrivacyPolicy(host)
        // The intent is only recorded by the host, never launched, and is then handed to a newly
        // built WebContentActivity.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(WebContentActivity::class.java, intent).setup().get()
        assertEquals(page.getString(R.string.txt_privacy_policy), page.supportActionBar!!.title)
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals(page.getString(R.string.web_home) + page.getString(R.string.web_privacy), shadowOf(webView).lastLoadedUrl)
    }
}
