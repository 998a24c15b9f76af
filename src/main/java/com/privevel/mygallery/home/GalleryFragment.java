/*
 * Lists the device's images from MediaStore in a three-column grid and lets the user go from
 * folders to one folder's images and pick one. One query helper returns images newest first,
 * optionally limited to one folder and to the MIME types set beforehand. refresh keeps only the
 * first image of each folder, so each folder appears once with its newest image as its cover. The
 * adapter reads both `entries` and `showingFolders`, so every change to the list clears and
 * refills `entries` and then notifies the adapter. The hosting context must implement Listener,
 * which receives the new title and the picked image's Uri.
 */
package com.privevel.mygallery.home;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privevel.mygallery.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's images: first their folders, then a folder's images or the most recent ones. A tapped image goes to
 * the listener (the hosting activity).
 */
public class GalleryFragment extends Fragment {

    /**
     * Callbacks to the host: the title when a list of images is shown, and the image the user
     * picked.
     */
    public interface Listener {
        void onTitleUpdated(String title);

        /**
         * The orientation passed is the fragment's current resources configuration orientation at
         * the moment of the tap.
         */
        void onMediaSelected(Uri uri, int configurationOrientation);

        void onRefreshRequested();
    }

    /** A folder (with its newest image as cover) or an image. */
    private static class Entry {
        final Uri uri;
        final String folderId;
        final String folderName;

        Entry(Uri uri, String folderId, String folderName) {
            this.uri = uri;
            this.folderId = folderId;
            this.folderName = folderName;
        }
    }

    /**
     * Backing list of the grid: folder covers or images, depending on `showingFolders`.
     */
    private final List<Entry> entries = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new EntryAdapter();
    private Listener listener;
    private String[] mediaTypes;
    private Typeface typeface;
    /**
     * Starts true, so the first refresh and the first binding show folder labels.
     */
    private boolean showingFolders = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement Listener; otherwise this cast throws a ClassCastException when
        // the fragment attaches.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so `setMediaTypes` must be called before then for
        // its filter to apply to the first list.
        refresh();
    }

    /** Only images of these MIME types are listed (all images when none is set). */
    public void setMediaTypes(String[] mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Shows the folders again. */
    public void refresh() {
        showingFolders = true;
        // Newest first, so for each folder the first image met is its most recent one.
        List<Entry> images = query(null);
        Set<String> seen = new LinkedHashSet<>();
        entries.clear();
        for (Entry image : images) {
            // LinkedHashSet.add returns false for a folder already seen, so only one entry per
            // folder is added; folders keep the order of their newest image.
            if (seen.add(image.folderId)) entries.add(image);
        }
        adapter.notifyDataSetChanged();
    }

    /** Shows every image, newest first. */
    public void showRecent() {
        show(query(null), getString(R.string.recent));
    }

    /** Back from a list of images to the folders; false when the folders are already shown. */
    public boolean handleBackPress() {
        // Returns false so the host can handle the back press itself.
        if (showingFolders) return false;
        refresh();
        return true;
    }

    private void show(List<Entry> images, String title) {
        showingFolders = false;
        entries.clear();
        // The list is replaced, not merged, before the adapter is told that everything changed.
        entries.addAll(images);
        adapter.notifyDataSetChanged();
        if (listener != null) listener.onTitleUpdated(title);
    }

    private List<Entry> query(String folderId) {
        List<Entry> result = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // A null folderId queries all folders.
        if (folderId != null) {
            selection.append(MediaStore.Images.Media.BUCKET_ID).append(" = ?");
            args.add(folderId);
        }
        if (mediaTypes != null && mediaTypes.length > 0) {
            // Joins the folder condition and the type condition so both apply.
            if (selection.length() > 0) selection.append(" AND ");
            selection.append(MediaStore.Images.Media.MIME_TYPE).append(" IN (");
            for (int i = 0; i < mediaTypes.length; i++) {
                // One placeholder per type, e.g. two types give "mime_type IN (?, ?)", with the
                // types appended to args after any folder id.
                selection.append(i == 0 ? "?" : ", ?");
                args.add(mediaTypes[i]);
            }
            selection.append(")");
        }
        // With no conditions the selection is null and args is empty, so every image is returned,
        // sorted by date added, newest first.
        try (Cursor cursor = requireContext().getContentResolver().query(collection, projection,
                selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the result empty.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 id, 1 folder id, 2 folder name; the item
                // Uri is the collection Uri plus the id.
                result.add(new Entry(ContentUris.withAppendedId(collection, cursor.getLong(0)),
                        cursor.getString(1), cursor.getString(2)));
            }
        } catch (SecurityException e) {
            // Without the permission to read images the list stays empty; other sources are in the menu.
        }
        return result;
    }

    private class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Entry entry = entries.get(position);
            ImageView image = holder.itemView.findViewById(R.id.image_view_thumbnail);
            TextView label = holder.itemView.findViewById(R.id.text_view_folder);
            Glide.with(image).load(entry.uri).centerCrop().into(image);
            // The folder name is shown only on folder covers; image cells hide the label.
            label.setVisibility(showingFolders ? View.VISIBLE : View.GONE);
            label.setText(entry.folderName);
            if (typeface != null) label.setTypeface(typeface);
            // `showingFolders` is read when the tap happens, not when the cell was bound, so a tap
            // always acts on the list currently shown.
            holder.itemView.setOnClickListener(v -> {
                if (showingFolders) {
                    // Opens the folder: its images (same MIME filter) replace the covers and the
                    // folder name becomes the title.
                    show(query(entry.folderId), entry.folderName);
                } else if (listener != null) {
                    listener.onMediaSelected(entry.uri, getResources().getConfiguration().orientation);
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
