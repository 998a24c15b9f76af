/*
 * Shows the app's settings as a list and routes each item click, by numeric id, to an AppHelper
 * action. It remembers the premium state read at creation. On each resume it compares that state
 * again and refreshes the list items only when it changed, for example after coming back from the
 * purchase screen.
 */
package com.tordevik.postro.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevik.postro.utils.AppHelper
import com.yalantis.ucrop.R
import databinding.SettingsBinding

class SettingsActivity : AppCompatActivity(), SettingsAdapter.OnSettingItemListener {
    private lateinit var binding: SettingsBinding
    /**
     * Premium state last used to build the list items; onResume compares against it to avoid
     * refreshing on every resume.
     */
    private var lastPremiumState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lastPremiumState = AppHelper.isPremium()
        setupToolbar()
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity starts, not only once at creation.
        AppHelper.prepareActivity(this)
    }

    override fun onResume() {
        super.onResume()
        val isPremium = AppHelper.isPremium()
        if (lastPremiumState != isPremium) {
            lastPremiumState = isPremium
            // The cast relies on initViews always installing a SettingsAdapter.
            binding.recyclerView.adapter?.let { (it as SettingsAdapter).refreshItems() }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // The activity passes itself as the click listener, so item clicks arrive in
        // onSettingItemClick.
        binding.recyclerView.adapter = SettingsAdapter(applicationContext, this)
    }

    override fun onSettingItemClick(settingId: Int) {
        // Ids 2 and 5, and any other id, fall through with no action.
        when (settingId) {
            1 -> AppHelper.openPremium(this, "remove_ads")
            3 -> AppHelper.shareApp(this)
            4 -> AppHelper.showRateDialog(supportFragmentManager)
            6 -> AppHelper.openPrivacyPolicy(this)
            7 -> AppHelper.contactSupport(this)
            8 -> AppHelper.restorePurchases(this)
        }
    }
}
