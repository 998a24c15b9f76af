/*
 * Configures Glide for the app: a memory cache sized by MemorySizeCalculator, a disk cache named
 * gallery_cache, and default request options that prefer RGB_565 decoding.
 */
package com.privevel.mygallery.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.privevel.mygallery.R;

public class MyGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading module declarations from the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).b(2).build();
        LruResourceCache memoryCache = new LruResourceCache(calculator.d());

        builder.setMemoryCache(memoryCache);

        // Caching
        int diskCacheSize = 100 * 1024 * 1024; // 100 mb
        // The cache is given the name gallery_cache and a limit of 104,857,600 bytes.
        builder.setDiskCache(new com.bumptech.glide.load.engine.a0.f_2(context, "gallery_cache", diskCacheSize));

        // Optimizing
        RequestOptions options = new RequestOptions().d()
                .format(DecodeFormat.PREFER_RGB_565)
                .V(R.color.colorPrimary);

        // As defaults, these options apply to each request that does not override them. RGB_565
        // uses 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha.
        builder.setDefaultRequestOptions(options);
    }
}
