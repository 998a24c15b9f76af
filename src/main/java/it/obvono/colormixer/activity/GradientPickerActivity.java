/*
 * Hosts a screen where the user builds a list of gradient colors with hue, lightness and
 * saturation bars, then returns the result to the caller. initColorList builds the starting colors
 * and adapter, and initViews wires the bars, color list, preview and gradient-type buttons to
 * them. The listener callbacks keep one shared HslColor, the selected adapter entry and the
 * preview in step. A bar move updates hslColor, then syncPickers pushes it to the other bars and
 * into the selected slot before redrawing. Saving writes the preview to a PNG and hands the colors
 * and gradient type back with RESULT_OK.
 */
package it.obvono.colormixer.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrolix.mycolorpicker.views.GradientView;
import com.evrolix.mycolorpicker.views.HueSeekBar;
import com.evrolix.mycolorpicker.views.LightnessSeekBar;
import com.evrolix.mycolorpicker.views.SaturationSeekBar;
import com.lanrator.lib.constant.app.ToastMessage;

import color.picker.lib.model.GradientLimits;
import color.picker.lib.model.HslColor;

import gradient.picker.app.Colors;
import gradient.picker.app.Dimens;
import gradient.picker.app.Ids;
import gradient.picker.app.Layouts;
import gradient.picker.app.Menus;
import gradient.picker.app.Strings;
import gradient.picker.app.adapter.ColorListAdapter;
import gradient.picker.app.decoration.SpacingItemDecoration;

import java.util.ArrayList;

public class GradientPickerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ColorListAdapter.OnColorChangeListener {

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for every instance of this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The same list reference is handed to the adapter and to gradientView, so both read the
     * entries this field holds.
     */
    private ArrayList<Integer> colorList;
    private ImageView clearColorView;
    private GradientView gradientView;
    private HueSeekBar hueSeekBar;
    private LightnessSeekBar lightnessSeekBar;
    private SaturationSeekBar saturationSeekBar;
    /**
     * prefix of the file the gradient is saved to
     */
    private String cacheName;
    private int screenWidth;
    private int gradientType;
    private ColorListAdapter adapter;

    /**
     * Single working HSL value shared by the three bars and written into the selected list slot;
     * initViews seeds all three bars from it.
     */
    private HslColor hslColor = new HslColor(0, 100f, 50f);

    /**
     * Shrinks the view to 80% and back over 300 ms, easing out, as press feedback; it does not
     * touch the view's click handling.
     */
    private void animatePress(View v) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 1.0f));

        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(300);

        set.play(scaleAnimation);

        set.start();
    }

    /**
     * Removes the selected color from the gradient.
     */
    private void onClearColorClick(final View v) {
        animatePress(v);
        // The last list entry is never removed here. The initial list ends with Color.TRANSPARENT,
        // which onColorSelected also ignores.
        if (this.adapter.getSelectedPosition() < colorList.size() - 1) {
            // The size compared here counts every entry in the list, including the trailing one.
            if (colorList.size() == GradientLimits.MIN_LIST_SIZE) {
                ToastMessage.Companion.getInstance(this).showToast("Minimum two color needed to make gradient.");
            } else {
                adapter.removeColor(adapter.getSelectedPosition());
                refreshGradient();
            }
        }
    }

    private void initColorList() {
        cacheName = getIntent().getStringExtra("cache");
        // 10 is the value the horizontal text view sets, so the preview starts out horizontal.
        gradientType = 10;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        colorList = new ArrayList<>();
        colorList.add(Color.RED);
        colorList.add(Color.GREEN);
        colorList.add(Color.BLUE);
        colorList.add(Color.TRANSPARENT);
        // Must run before initViews, which reads adapter, colorList, screenWidth and gradientType.
        adapter = new ColorListAdapter(getApplicationContext(), colorList, this);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(Ids.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(Ids.grid_item_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(Dimens.dp4)));
        recyclerView.setAdapter(adapter);
        // One sixth of the screen width plus five sixths of one dp4 spacing, truncated to int.
        // Example: width 1080 px and dp4 = 12 px gives 180 + 10 = 190 px.
        int rvHeight = (int) (screenWidth / 6f + getResources().getDimension(Dimens.dp4) * 5 / 6f);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvHeight));

        gradientView = findViewById(Ids.colors_widget);
        gradientView.setGradientType(gradientType);

        hueSeekBar = findViewById(Ids.hue_seekbar);
        hueSeekBar.syncProgressWithColor(hslColor.getColor());
        hueSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.initGradient();

        lightnessSeekBar = findViewById(Ids.lightness_seekbar);
        lightnessSeekBar.syncProgressWithColor(hslColor.getColor());
        lightnessSeekBar.setOnSeekBarChangeListener(this);

        saturationSeekBar = findViewById(Ids.saturation_seekbar);
        saturationSeekBar.syncProgressWithColor(hslColor.getColor());
        saturationSeekBar.setOnSeekBarChangeListener(this);

        clearColorView = findViewById(Ids.image_view_clear_color);
        clearColorView.setOnClickListener(v -> GradientPickerActivity.this.onClearColorClick(v));

        // The preview's width and height are only known after layout, so initialize waits for the
        // first global layout pass.
        gradientView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes initialize run only once, even though later
                // layouts fire this callback again.
                gradientView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                gradientView.initialize(gradientView.getWidth(), gradientView.getHeight(), colorList);
            }
        });

        final TextView textViewH = findViewById(Ids.text_view_horizontal);
        final TextView textViewV = findViewById(Ids.text_view_vertical);
        final TextView textViewR = findViewById(Ids.text_view_radial);

        // The three buttons pass 10, 11 and 12 respectively and redraw with the current colors.
        // They change the type on gradientView only, not the gradientType field.
        textViewH.setOnClickListener(v -> {
            gradientView.setGradientType(10);
            refreshGradient();
        });
        textViewV.setOnClickListener(v -> {
            gradientView.setGradientType(11);
            refreshGradient();
        });
        textViewR.setOnClickListener(v -> {
            gradientView.setGradientType(12);
            refreshGradient();
        });
    }

    private void refreshGradient() {
        gradientView.setColorList(colorList);
    }

    /**
     * Pushes hslColor to the lightness, saturation and hue bars. It writes the color into the list
     * only when the adapter reports a selected color, and only then redraws.
     */
    private void syncPickers() {
        lightnessSeekBar.setColor(hslColor);
        saturationSeekBar.setColor(hslColor);
        hueSeekBar.updateColor(hslColor.getColor());
        if (adapter.getSelectedColor() != null) {
            adapter.setColor(hslColor.getColor(), adapter.getSelectedPosition());
            refreshGradient();
        }
    }

    @Override
    public void onColorCountChanged(int size) {
        // The clear button is shown only while the list holds more than
        // GradientLimits.MIN_LIST_SIZE entries.
        clearColorView.setVisibility(size > GradientLimits.MIN_LIST_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onColorSelected(Integer color, int position) {
        // A transparent entry leaves the bars and hslColor unchanged. Otherwise the hue bar is
        // synced first, and the other two bars take their color from it.
        if (color != Color.TRANSPARENT) {
            hueSeekBar.syncProgressWithColor(color);
            lightnessSeekBar.setColor(hueSeekBar.getColor());
            saturationSeekBar.setColor(hueSeekBar.getColor());
            // hslColor is read back from the bars rather than computed from the color, so it
            // matches what the bars show. The list slot is not rewritten here.
            hslColor.setHue(hueSeekBar.getHue());
            hslColor.setLightness(lightnessSeekBar.getLightness());
            hslColor.setSaturation(saturationSeekBar.getSaturation());
        }
    }

    @Override
    public void onColorAdded(int color, int size) {
        clearColorView.setVisibility(size > GradientLimits.MIN_LIST_SIZE ? View.VISIBLE : View.GONE);
        // Selects the new color so the bars show it. The position argument is not read by
        // onColorSelected.
        onColorSelected(color, 0);
        refreshGradient();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // change the navigation bar's color
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), Colors.colorPrimary));
        // The navigation bar color is set before super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_gradient_picker);
        initToolbar();
        initColorList();
        initViews();
        LinearLayout gradientTypeContainer = findViewById(Ids.layout_gradient_type);

        // Every child of this container is cast to TextView, so any other child type would throw a
        // ClassCastException.
        for (int i = 0; i < gradientTypeContainer.getChildCount(); i++) {
            TextView current = (TextView) gradientTypeContainer.getChildAt(i);
            Drawable dr = current.getCompoundDrawables()[1]; // index 0..left, 1..top, 2..right, 3..bottom.
            if (dr != null) {
                // SRC_IN keeps each top icon's shape but paints it solid white. Children without a
                // top drawable are skipped.
                dr.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(Menus.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == Ids.action_save) {
            clearColorView.setVisibility(View.GONE);
            // The file name is cacheName followed by the current time in milliseconds and ".png".
            // A null return from saveToFile means the save failed.
            if (gradientView.saveToFile(cacheName + System.currentTimeMillis() + ".png") == null) {
                ToastMessage.Companion.getInstance(this).showToast(getString(Strings.txt_problem_to_save_gradient));
            } else {
                // Returns the adapter's colors and the preview's item type as extras to the
                // calling activity.
                Intent data = new Intent();
                data.putExtra("gradient", adapter.getColors());
                data.putExtra("gradient_type", gradientView.getItemType());
                setResult(RESULT_OK, data);
            }
            // finish runs on both outcomes. After a failed save no result is set, so the caller
            // gets the default RESULT_CANCELED.
            finish();
        }
        // Every menu item is reported as handled, including ids matched by neither branch.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update hslColor. Each bar writes just its own component, and syncPickers
        // then spreads the combined value.
        if (fromUser) {
            if (seekBar instanceof HueSeekBar) {
                hslColor.setHue(hueSeekBar.getHue());
            }
            if (seekBar instanceof LightnessSeekBar) {
                hslColor.setLightness(lightnessSeekBar.getLightness());
            }
            if (seekBar instanceof SaturationSeekBar) {
                hslColor.setSaturation(saturationSeekBar.getSaturation());
            }

            syncPickers();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Syncs once more when a drag ends, so the other bars and the selected slot end on the
        // final value.
        syncPickers();

    }
}
