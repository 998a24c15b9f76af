/*
 * Runs a media picker screen. It styles the status bar, navigation bar, toolbar and floating
 * button from colour and icon extras on the launching intent, then hands browsing to a
 * GalleryFragment taken from the layout. The fragment calls back through the Listener methods to
 * change the title, ask for a refresh or deliver a chosen Uri. The chosen Uri goes back to the
 * caller as a string extra with RESULT_OK before the activity finishes. The floating button opens
 * a bottom sheet of built-in views and outside image pickers; a pick made in an outside app comes
 * back through onActivityResult and is returned the same way.
 */
package com.privevel.mygallery.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privevel.mygallery.BaseActivity;
import com.privevel.mygallery.R;
import com.privevel.mygallery.model.BottomMenuItem;
import com.lanrator.lib.constant.app.Typefaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type Gallery activity.
 */
public class GalleryActivity extends BaseActivity implements GalleryFragment.Listener {
    /**
     * The Fragment.
     */
    private GalleryFragment fragment;
    /**
     * The Bottom sheet.
     */
    private BottomSheetDialog bottomSheet;
    /**
     * The Typeface.
     */
    private Typeface typeface;
    /**
     * The Bottom menu text color.
     */
    private int bottomMenuTextColor;
    /**
     * The Bottom menu background color.
     */
    private int bottomMenuBackgroundColor;
    /**
     * The Menu items.
     */
    ArrayList<BottomMenuItem> menuItems;

    /**
     * Show bottom sheet.
     */
    private void showBottomSheet() {
        // The menu is built on the first open and kept in menuItems. Later opens reuse that list,
        // so pickers installed afterwards only appear once the activity is created again and the
        // list starts empty.
        if (menuItems.size() == 0) {
            menuItems.addAll(buildMenuItems());
        }

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_bottom_sheet, null);
        view.setBackgroundColor(bottomMenuBackgroundColor);
        // A new dialog is made on every open. The field keeps the latest one, so the click handler
        // below dismisses the sheet that is actually showing.
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(view);

        BottomMenuAdapter adapter = new BottomMenuAdapter(getApplicationContext());
        adapter.setItems(menuItems);
        adapter.setTypeface(typeface);
        adapter.setTextColor(bottomMenuTextColor);
        adapter.setOnItemClickListener((type, component) -> {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }

            // The type is the item's first constructor argument. Built-in entries use "Recent" and
            // "Folder"; every other entry uses its package name, so it falls to the default branch
            // and launches its own component.
            switch (type) {
                case "Recent":
                    fragment.showRecent();
                    break;
                case "Folder":
                    // The fragment may have set a folder name as the title through onTitleUpdated,
                    // so the app name is put back before the folder list is reloaded.
                    resetTitle();
                    fragment.refresh();
                    break;
                default:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.setComponent(component);
                    // Request code 1001 must match the check in onActivityResult, which is where
                    // the other app's result is handled.
                    startActivityForResult(Intent.createChooser(intent, "select"), 1001);
                    break;
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_bottom_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        bottomSheet.show();
    }

    /**
     * Build menu items array list.
     *
     * @return the array list
     */
    @SuppressLint("IntentReset")
    private ArrayList<BottomMenuItem> buildMenuItems() {
        ArrayList<BottomMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new BottomMenuItem("Recent", "Recent", null,
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_image)));
        menuItems.add(new BottomMenuItem("Folder", "Folder", null,
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_folder)));

        BottomMenuItem googlePhotosItem = null;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With flags of 0 there is no default-only filter, so each matching activity becomes a
        // menu entry.
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo info : infos) {
            // This package is held back and not appended in scan order. If several of its
            // activities match, the last one wins because the variable is overwritten.
            if (info.activityInfo.packageName.equals("com.google.android.apps.photos")) {
                googlePhotosItem = new BottomMenuItem(info.activityInfo.packageName,
                        info.activityInfo.loadLabel(getPackageManager()).toString(),
                        new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                        info.activityInfo.loadIcon(getPackageManager()));
            } else if (info.activityInfo.packageName.equals("com.android.fallback") &&
                    info.activityInfo.loadLabel(getPackageManager()).toString().equals("Unsupported action")) {
                // The fallback activity with this label is left out of the menu.
                continue;
            } else {
                menuItems.add(new BottomMenuItem(info.activityInfo.packageName,
                        info.activityInfo.loadLabel(getPackageManager()).toString(),
                        new ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                        info.activityInfo.loadIcon(getPackageManager())));
            }
        }

        // Google Photos is listed right after the Recent and Folder entries.
        if (googlePhotosItem != null) {
            menuItems.add(2, googlePhotosItem);
        }

        return menuItems;
    }

    /**
     * Reset title.
     */
    private void resetTitle() {
        // The title comes from a string resource through the application context.
        setActionBarTitle(getApplicationContext().getString(R.string.title_app_name));
    }

    /**
     * Sets action bar title.
     *
     * @param title the title
     */
    private void setActionBarTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        // Before Lollipop the status bar colour cannot be set, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Setup views.
     *
     * @param intent the intent
     */
    private void setupViews(Intent intent) {
        // Each extra falls back to a resource value when it is missing. The colour extras hold
        // colour ints, and the drawable extras hold resource ids.
        int statusBarColor = intent.getIntExtra(" x .StatusBarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        int navigationBarColor = intent.getIntExtra(" x .NavigationBarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        int toolbarColor = intent.getIntExtra(" x .ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        int toolbarWidgetColor = intent.getIntExtra(" x .ToolbarWidgetColor", ContextCompat.getColor(this, R.color.white));
        int toolbarCancelIconDrawable = intent.getIntExtra(" x .ToolbarCancelDrawable", R.drawable.ic_back);
        int fabBackgroundColor = intent.getIntExtra(" x .FabBackgroundColor", ContextCompat.getColor(this, R.color.colorAccent));
        int fabWidgetColor = intent.getIntExtra(" x .FabWidgetColor", ContextCompat.getColor(this, R.color.white));
        int fabDrawable = intent.getIntExtra(" x .FabDrawable", R.drawable.ic_action_add);

        setStatusBarColor(statusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(navigationBarColor);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Calling mutate makes the colour filter tint only this copy, not the drawable shared
        // through the resources. requireNonNull throws if the id in the extra does not resolve.
        Drawable cancelIcon = Objects.requireNonNull(ContextCompat.getDrawable(this, toolbarCancelIconDrawable)).mutate();
        cancelIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(cancelIcon);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        // The typeface was loaded in onCreate before setupViews was called, so it is already set
        // here.
        applyToolbarFont(toolbar, typeface);

        // Once the toolbar is the support action bar, a tap on its navigation icon arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
        Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(this, fabDrawable)).mutate();
        drawable.setColorFilter(fabWidgetColor, PorterDuff.Mode.SRC_ATOP);
        fab.setImageDrawable(drawable);
        fab.setOnClickListener(view -> GalleryActivity.this.showBottomSheet());
    }

    @Override
    public void onTitleUpdated(String title) {
        // The title can come from the fragment's Listener callback.
        setActionBarTitle(title);
    }

    @Override
    public void onMediaSelected(Uri uri, int configurationOrientation) {
        Intent intent = new Intent();
        // The Uri is sent as a string under the same key that onActivityResult uses, so the caller
        // reads one format for both paths.
        intent.putExtra("com.privevel.mygallery.extra.SELECTION", uri.toString());
        setResult(RESULT_OK, intent);
        // The memory cache is cleared here on the calling thread.
        Glide.get(getApplicationContext()).clearMemory();
        // The disk cache has to be cleared off the main thread.
        AsyncTask.execute(() -> Glide.get(getApplicationContext()).clearDiskCache());

        finish();
    }

    @Override
    public void onRefreshRequested() {
        fragment.refresh();
    }

    /**
     * Apply toolbar font.
     *
     * @param myToolbar the my toolbar
     * @param typeface  the typeface
     */
    public void applyToolbarFont(Toolbar myToolbar, Typeface typeface) {
        // Scans only the toolbar's direct children for an AppCompatTextView whose text equals the
        // toolbar title. It sets the typeface on the first match and stops; if there is no match,
        // nothing changes.
        for (int i = 0; i < myToolbar.getChildCount(); i++) {
            View view = myToolbar.getChildAt(i);
            if (view instanceof AppCompatTextView) {
                AppCompatTextView tv = (AppCompatTextView) view;
                if (tv.getText().equals(myToolbar.getTitle())) {
                    tv.setTypeface(typeface);
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, an empty result or a different request code leaves the activity open
        // with its earlier result unchanged.
        if (data != null && data.getData() != null &&
                resultCode == RESULT_OK && requestCode == 1001) {
            Intent intent = new Intent();
            intent.putExtra("com.privevel.mygallery.extra.SELECTION", data.getData().toString());
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled the press itself, and the title goes back to
        // the app name. Otherwise the default handling runs, returning RESULT_CANCELED unless a
        // result was set before.
        if (fragment.handleBackPress()) {
            resetTitle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();

        // The typeface must be loaded before setupViews, which applies it to the toolbar title.
        typeface = new Typefaces().getFromAssets(getApplicationContext(), "app_font/avenir.otf");

        // These two colours are read only when the bottom sheet opens.
        bottomMenuTextColor = intent.getIntExtra(" x .BottomMenuTextColor", ContextCompat.getColor(this, R.color.colorPrimary));
        bottomMenuBackgroundColor = intent.getIntExtra(" x .BottomMenuBackgroundColor", ContextCompat.getColor(this, R.color.white));
        setupViews(intent);

        // The fragment is defined in the layout, so this lookup must come after setContentView.
        fragment = (GalleryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_gallery);

        // The fragment gets the media types and the typeface only when the media-type extra is
        // present.
        if (intent.hasExtra(" x .MediaType")) {
            String[] mediaTypes = intent.getStringArrayExtra(" x .MediaType");
            fragment.setMediaTypes(mediaTypes);
            fragment.setTypeface(typeface);
        }

        // On a fresh launch the result is preset to cancelled. On recreation the title is restored
        // from the value saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            setResult(RESULT_CANCELED);
            onFirstCreate();
        } else {
            setActionBarTitle(savedInstanceState.getString("title_state"));
        }

        // The menu list starts empty on every creation, so showBottomSheet builds it again on its
        // first call.
        menuItems = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The title is saved only when an action bar exists, under the key that onCreate reads
        // back.
        if (getSupportActionBar() != null) {
            outState.putCharSequence("title_state", getSupportActionBar().getTitle());
        }
    }
}
