/*
 * Drives FeedbackActivity's send button under Robolectric: blank input must start nothing and turn
 * on the text field's error, while real text must start a chooser that wraps an ACTION_SEND mail
 * whose body is a device report ending with the message.
 */
package com.tordevik.postro.settings

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.tordevik.postro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test fun messageIsSentWithTheDeviceReportAndAnEmptyOneIsRefused() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val send = activity.findViewById<View>(R.id.button_send_mail)
        val message = activity.findViewById<EditText>(R.id.edit_text_feedback)

        // Whitespace alone is treated as empty, so no activity starts and the layout shows its
        // error.
        message.setText("   ")
        send.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.findViewById<TextInputLayout>(R.id.edit_text_feedback_layout).isErrorEnabled)

        message.setText("Fonts please")
        send.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent travels inside the chooser's EXTRA_INTENT.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Report labels are padded to one column width, and the message line must come last.
        assertTrue(text.contains("SDK                  : "))
        assertTrue(text.contains("Version              : 1.0\n"))
        assertTrue(text.endsWith("Message              : Fonts please"))
        // A second tap sends the same report, not the message twice.
        send.performClick()
        // Comparing against the first body shows the message is not appended a second time.
        assertEquals(text, shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
