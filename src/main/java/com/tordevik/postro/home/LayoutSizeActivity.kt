/*
 * Lets the user pick a canvas size from a horizontally snapping list of preset sizes and a
 * background color from a second list, previews the size on a card scaled into the space that card
 * first occupied, and hands width, height, color and title back to the caller. onCreate records
 * the card's initial size once, then wires the size list's snap callbacks, the rotate icon, the
 * size button and the color list. Size entries come from the adapter as strings split on " x ",
 * giving width, height and a title. The size button's "W x H" text is the shared state: the
 * custom-size screen and saveSelectionAndFinish both read width and height back by splitting it,
 * so rotating changes what is saved.
 */
package com.tordevik.postro.home

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n
import com.tordevik.postro.R
import com.tordevik.postro.home.adapter.BackgroundColorAdapter
import com.tordevik.postro.home.adapter.LayoutSizeAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanrator.lib.constant.app.OnSnapPositionChangeListener
import com.lanrator.lib.constant.app.SizeLayoutSnapOnScrollListener
import com.lanrator.lib.constant.app.attachSizeLayoutSnapHelperWithListener
import com.lanrator.lib.constant.app.getCenterSnapHorizontalLayoutManager
import com.lanrator.lib.constant.app.getLastSolidColor
import com.lanrator.lib.constant.app.getMyColorList
import com.lanrator.lib.constant.app.getSnapPosition
import com.lanrator.lib.constant.app.getSnapView
import com.lanrator.lib.constant.app.resizeInRangeOf
import com.lanrator.lib.constant.app.toPx
import e.p.c_2
import e.p.m
import e.p.o

class LayoutSizeActivity : AppCompatActivity(), LayoutSizeAdapter.SizeSelectionListener,
    BackgroundColorAdapter.ColorSelectionListener {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var layoutSizeAdapter: LayoutSizeAdapter

    /**
     * Set once by the global layout listener in onCreate and used as the bounds for
     * resizeInRangeOf; both stay 0 until the card has been laid out.
     */
    private var cardWidth = 0
    private var cardHeight = 0
    /**
     * Index into layoutSizeAdapter.sizes(); written by snaps, taps and the settle path in
     * onSnapped, and rotateSizeCard does nothing while it is -1.
     */
    private var selectedSizePosition = 0
    /**
     * Index into colorList read by saveSelectionAndFinish; 0 matches the color painted at startup.
     */
    private var selectedColorPosition = 0

    private var aspectRatio: Float = 0f
    private lateinit var solidColor: String
    private lateinit var backgroundColorAdapter: BackgroundColorAdapter
    private var colorList: ArrayList<String> = arrayListOf()
    private lateinit var snapHelper: n
    /**
     * When false, the preview and button show height before width; every snap to a new entry
     * resets it to true.
     */
    private var isPortrait = true
    /**
     * While true, onSnapPositionChange updates the preview on each position change; onSnapped
     * always sets it back to true.
     */
    private var snapEnabled = true

    /**
     * Writes the button text and resizes the preview card for a [width, height] pair, swapping the
     * two when isPortrait is false. For example, ["1080","1920"] in landscape gives the button
     * "1920 x 1080" and fits a 1920 by 1080 box into cardWidth by cardHeight.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSizePreview(list: List<String>) {
        val transition: m = c_2()
        transition.V(200L)

        o.a(findViewById<ConstraintLayout>(R.id.container),transition)
        val layoutParams = findViewById<CardView>(R.id.card_view_frame).layoutParams

        findViewById<MaterialButton>(R.id.buttonSize).text =
            StringBuilder().also { sb ->
                if (isPortrait) {
                    sb.append(list[0])
                    sb.append(" x ")
                    sb.append(list[1])
                } else {
                    sb.append(list[1])
                    sb.append(" x ")
                    sb.append(list[0])
                }
            }

        val verticalAspectRatio = (if (isPortrait) list[0] else list[1]).toFloat() / (if (isPortrait) list[1] else list[0]).toFloat()
        // The size passed in follows the same orientation swap as the button text, so the card's
        // shape matches what the button shows.
        val newSize = resizeInRangeOf(doubleArrayOf((if (isPortrait) list[0] else list[1]).toDouble(), (if (isPortrait) list[1] else list[0]).toDouble()),cardWidth,cardHeight)
        layoutParams.width = newSize[0].toInt()
        layoutParams.height = newSize[1].toInt()
        findViewById<CardView>(R.id.card_view_frame).layoutParams = layoutParams
    }

    /**
     * Does nothing for a null view. Otherwise it sizes the preview card from the entry's own width
     * and height, with no orientation swap, and copies the snapped item's size and vertical
     * margins onto the outline card so the outline matches the centered list item.
     */
    private fun applyItemSizeToOutline(view: View?, list: List<String>) {
        if (view != null) {

            val transition: m = c_2()
            transition.V(200L)

            o.a(findViewById<ConstraintLayout>(R.id.animator_container),transition)
            val newWidth =  resizeInRangeOf(doubleArrayOf(list[0].toDouble(),list[1].toDouble()),cardWidth,cardHeight)
            val layoutParams = findViewById<CardView>(R.id.card_view_frame).layoutParams
            layoutParams.width = newWidth[0].toInt()
            layoutParams.height = newWidth[1].toInt()
            findViewById<CardView>(R.id.card_view_frame).layoutParams = layoutParams

            val layoutParams1 = view.layoutParams as RecyclerView.LayoutParams

            val layoutParams2 =
                findViewById<MaterialCardView>(R.id.card_view_frame_outline).layoutParams as ConstraintLayout.LayoutParams
            // Outline draw card layout
            layoutParams2.width = layoutParams1.width
            layoutParams2.height = layoutParams1.height
            layoutParams2.topMargin = layoutParams1.topMargin
            layoutParams2.bottomMargin = layoutParams1.bottomMargin

            findViewById<MaterialCardView>(R.id.card_view_frame_outline).layoutParams =
                layoutParams2
        }
    }

    /**
     * Spins the tapped icon from 360 to 0 degrees over 300 ms, flips orientation and redraws the
     * preview from the selected entry. Any exception, such as an index out of range, is printed
     * and swallowed, leaving isPortrait already flipped.
     */
    private fun rotateSizeCard(view: View) {
        if (selectedSizePosition == -1) return
        try {
            val objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, ROTATION_DEFAULT, ROTATION_HORIZONTAL)
            objectAnimator.duration = ROTATION_DURATION
            objectAnimator.start()
            isPortrait = !isPortrait
            layoutSizeAdapter.sizes()[selectedSizePosition].split(" x ")
            updateSizePreview(layoutSizeAdapter.sizes()[selectedSizePosition].split(" x "))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
     * colorList entry must be a valid color string.
     */
    override fun onColorSelected(color: String, position: Int) {
        selectedColorPosition = position
        findViewById<RecyclerView>(R.id.recyclerViewColor).smoothScrollToPosition(position)
        findViewById<FrameLayout>(R.id.background_frame_color)
            .setBackgroundColor(Color.parseColor(colorList[position]))
    }

    /**
     * value1 and value2 are ignored. Selecting the item is posted so it runs after the scroll
     * request has been queued.
     */
    override fun onSizeSelected(position: Int, value1: Int, value2: Int) {
        selectedSizePosition = position
        findViewById<RecyclerView>(R.id.recyclerViewSize).smoothScrollToPosition(position)
        findViewById<RecyclerView>(R.id.recyclerViewSize).post {
            layoutSizeAdapter.selectItem(selectedSizePosition)
        }
    }

    /**
     * Any request code is accepted. A null extra triggers the !! NullPointerException, and a
     * non-numeric one makes toInt throw; both are caught and printed. Sizes below 80 in either
     * dimension are dropped without any change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (data != null) {
                val width = data.getStringExtra("param_width")
                val height = data.getStringExtra("param_height")
                try {
                    if (width!!.toInt() < 80) return
                    if (height!!.toInt() < 80) return
                    layoutSizeAdapter.updateSize(width, height)
                    updateSizePreview(listOf(width,height))
                    // Scrolls to item 1 and then, in a posted step, back to item 0, so the list
                    // moves and ends on its first item.
                    findViewById<RecyclerView>(R.id.recyclerViewSize).smoothScrollToPosition(1)
                    findViewById<RecyclerView>(R.id.recyclerViewSize).post {
                        findViewById<RecyclerView>(R.id.recyclerViewSize).smoothScrollToPosition(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar color is set before super.onCreate.
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout_size)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_title))

        // The listener removes itself on the first layout pass, so cardWidth and cardHeight keep
        // the card's initial size even after later previews resize the card.
        findViewById<CardView>(R.id.card_view_frame).viewTreeObserver.apply {
            if (isAlive) {
                findViewById<CardView>(R.id.card_view_frame).viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        findViewById<CardView>(R.id.card_view_frame).viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        cardWidth = findViewById<CardView>(R.id.card_view_frame).width
                        cardHeight = findViewById<CardView>(R.id.card_view_frame).height
                    }
                })
            }
        }
        // The outline stays transparent until onSnapped raises its alpha after a position change
        // has made it visible.
        findViewById<MaterialCardView>(R.id.card_view_frame_outline).alpha = 0f
        val button = findViewById<MaterialButton>(R.id.buttonSize)
        button.text = this.getString(R.string._2048_2048)

        snapHelper = n()
        snapEnabled = true

        layoutManager = getCenterSnapHorizontalLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewSize).layoutManager = layoutManager

        layoutSizeAdapter = LayoutSizeAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerViewSize).adapter = layoutSizeAdapter
        findViewById<RecyclerView>(R.id.recyclerViewSize).setItemViewCacheSize(layoutSizeAdapter.itemCacheSize())

        findViewById<RecyclerView>(R.id.recyclerViewSize).attachSizeLayoutSnapHelperWithListener(snapHelper,SizeLayoutSnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,object : OnSnapPositionChangeListener{

            @SuppressLint("SetTextI18n")
            override fun onSnapPositionChange(position: Int, view:View?) {
                if (!snapEnabled) { return }
                if (findViewById<RecyclerView>(R.id.recyclerViewSize).adapter == null) return
                findViewById<MaterialCardView>(R.id.card_view_frame_outline).visibility = View.VISIBLE
                selectedSizePosition = position
                val list = layoutSizeAdapter.sizes()[position].split(" x ")
                findViewById<AppCompatTextView>(R.id.textViewProjectTitle).text = list[2]
                findViewById<MaterialButton>(R.id.buttonSize).text = "${list[0]} x ${list[1]}"
                aspectRatio = list[0].toFloat() / list[1].toFloat()
                isPortrait = true
                applyItemSizeToOutline(view,list)
            }

            // Dims the outline to 0.3 while the list moves, but only once it has been made
            // visible.
            override fun onSnapping() {
                if (findViewById<MaterialCardView>(R.id.card_view_frame_outline).visibility == View.VISIBLE) {
                    findViewById<MaterialCardView>(R.id.card_view_frame_outline).alpha = SNAP_INVISIBLE
                }
            }

            // Restores full opacity when the list settles. When per-position updates were off, it
            // reads the settled position from the snap helper and applies that entry once.
            override fun onSnapped() {
                if (findViewById<MaterialCardView>(R.id.card_view_frame_outline).visibility == View.VISIBLE) {
                    findViewById<MaterialCardView>(R.id.card_view_frame_outline).alpha = SNAP_VISIBLE
                }
                if (!snapEnabled) {
                    selectedSizePosition = getSnapPosition(snapHelper,findViewById<RecyclerView>(R.id.recyclerViewSize))
                    if (selectedSizePosition >= 0) {
                        findViewById<RecyclerView>(R.id.recyclerViewSize).post {
                            layoutSizeAdapter.selectItem(selectedSizePosition)
                        }
                    }
                    val snapView: View? = getSnapView(snapHelper,findViewById<RecyclerView>(R.id.recyclerViewSize))
                    val list = layoutSizeAdapter.sizes()[selectedSizePosition].split(" x ")
                    applyItemSizeToOutline(snapView,list)
                }
                snapEnabled = true
            }
        })

        // Equal left and right padding of half the screen width left over after 100.toPx(). For
        // example, a 1080-pixel screen and 262 for 100.toPx() give (1080 - 262) / 2 = 409.
        val padding = (this.applicationContext.resources.displayMetrics.widthPixels - 100.toPx()) / 2
        findViewById<RecyclerView>(R.id.recyclerViewSize).setPadding(padding,findViewById<RecyclerView>(R.id.recyclerViewSize).paddingTop,padding,findViewById<RecyclerView>(R.id.recyclerViewSize).paddingBottom)

        findViewById<AppCompatImageView>(R.id.image_view_rotate_layout).setOnClickListener {
            rotateSizeCard(it)
        }

        // Passes the current width and height, parsed from the button text, to the custom-size
        // screen; onActivityResult does not check request code 10022.
        findViewById<MaterialButton>(R.id.buttonSize).setOnClickListener {
            val list = findViewById<MaterialButton>(R.id.buttonSize).text.split(" x ")
            val intent = Intent(this ,LayoutSelectSizeActivity::class.java).apply {
                putExtra("param_width", list[0])
                putExtra("param_height", list[1])
            }
            startActivityForResult(intent, 10022)
        }

        // The !! throws if no last solid color is returned; solidColor is only stored here.
        solidColor = getLastSolidColor(applicationContext)!!
        colorList = ArrayList()

        colorList.addAll(getMyColorList())
        backgroundColorAdapter = BackgroundColorAdapter(applicationContext,colorList, this)

        findViewById<MaterialCardView>(R.id.card_view_frame_outline).radius = 8.toPx().toFloat()

        // Reuses the layoutManager field for the color list; the size list keeps the instance
        // already attached to it.
        layoutManager = getCenterSnapHorizontalLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewColor).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewColor).adapter = backgroundColorAdapter

        // colorList[0] throws if getMyColorList returned nothing.
        findViewById<FrameLayout>(R.id.background_frame_color).setBackgroundColor(Color.parseColor(colorList[0]))
        findViewById<RecyclerView>(R.id.recyclerViewColor).smoothScrollToPosition(0)

        findViewById<FloatingActionButton>(R.id.fab_create_layout).setOnClickListener {
            saveSelectionAndFinish()
        }
        // Runs before the first layout pass, so cardWidth and cardHeight are still 0 when this
        // first preview is sized.
        updateSizePreview(listOf("2048","2048"))
    }

    /**
     * Width and height are read back from the button text, so a rotated selection returns height
     * first. The title comes from the last snapped entry.
     */
    private fun saveSelectionAndFinish() {
        val list = findViewById<MaterialButton>(R.id.buttonSize).text.split(" x ")
        val intent = Intent()
        intent.putExtra("param_width",list[0])
        intent.putExtra("param_height",list[1])
        intent.putExtra("param_color",colorList[selectedColorPosition])
        intent.putExtra("param_title",findViewById<AppCompatTextView>(R.id.textViewProjectTitle).text.toString())
        setResult(AppCompatActivity.RESULT_OK,intent)
        finish()
    }

    /**
     * Shows the single menu item with the check-state icon; returning true displays the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_item, menu)

        val menuItem = menu.findItem(R.id.action_single_item)

        menuItem?.setIcon(R.drawable.menu_state_drawable_check)

        return true
    }

    /**
     * The home button goes back, and the check item saves and finishes just as the floating button
     * does; every item reports as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        if(item.itemId == R.id.action_single_item){
            saveSelectionAndFinish()
        }

        return true
    }

    /**
     * Alphas for the outline while the list is moving and after it settles, plus the rotate
     * animation: a full turn from 360 to 0 degrees that ends at the same visual angle, over 300
     * ms.
     */
    companion object {
        private const val SNAP_INVISIBLE = 0.3f
        private const val SNAP_VISIBLE = 1.0f
        private const val ROTATION_DEFAULT = 360f
        private const val ROTATION_HORIZONTAL = 0f
        private const val ROTATION_DURATION = 300L

    }
}
