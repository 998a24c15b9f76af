/*
 * Shows a grid of shape previews and returns the tapped shape to the activity that started this
 * one. onCreate inflates the binding and sets the toolbar before initViews, which needs the
 * binding to set up the image display options, the staggered grid and the adapter. A tap puts the
 * zero-based position in the result under "col", sets RESULT_OK and closes the screen. Leaving
 * through the toolbar's up arrow goes through the back dispatcher without setting a result.
 */
package com.tordevik.postro.shape

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.RecyclerScreenBinding
import app.editor.EdgeToEdgeUtils
import com.lanrator.lib.constant.app.setMyRecyclerConfig
import app.editor.dpToPixels
import app.editor.getColumnCount
import app.res.ColorIds
import com.nostra13.universalimageloader.core.DisplayImageOptions as c_2
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

class ShapeActivity : AppCompatActivity() {
    private lateinit var binding: RecyclerScreenBinding
    /**
     * Built in initViews before the adapter is created, then handed to the adapter for every
     * preview it loads.
     */
    private lateinit var optionsSquarePreview: c_2

    /**
     * Previews fade in over 160 ms and are cached in memory and on disk, so scrolling back shows
     * them without decoding the assets again.
     */
    private fun initViews() {
        // Display options for the shape previews
        optionsSquarePreview = c_2.Builder()
            .displayer(FadeInBitmapDisplayer(160))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build()
        binding.recyclerView.setMyRecyclerConfig()
        binding.recyclerView.setPadding(
            8.dpToPixels(), 8.dpToPixels(),
            8.dpToPixels(), 8.dpToPixels()
        )
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(getColumnCount(), RecyclerView.VERTICAL)
        // The adapter gets the application context rather than the activity.
        binding.recyclerView.adapter = ShapeAdapter(
            this.applicationContext, optionsSquarePreview,
            object : ShapeAdapter.OnShapeListener {
                override fun onShapeClick(position: Int) {
                    val output = Intent()
                    // The position is zero-based, while the preview files are numbered from 1, so
                    // position 0 stands for shape/1.webp.
                    output.putExtra("col", position)
                    setResult(RESULT_OK, output)
                    finish()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar colour is set before super.onCreate runs.
        this.window.navigationBarColor =
            ContextCompat.getColor(this.applicationContext, ColorIds.navigationBar)

        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before initViews reads it.
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        initViews()
        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    override fun onDestroy() {
        // Removes the content layout's child views before the activity is torn down.
        binding.contentLayout.removeAllViews()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow gets handling, and it acts as back; the method returns true for every
        // menu item.
        if (item.itemId == android.R.id.home) {
            this.onBackPressedDispatcher.onBackPressed()
        }
        return true
    }
}
