/*
 * Resolves no layout, tag or binding id itself, and returns null or 0 from each lookup whatever
 * the arguments. Its content is the nine mappers that collectDependencies names. Two of them, the
 * snap.helper and gradient mappers, list further mappers of their own.
 */
package com.tordevik.postro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every call builds a new nine-element list. The baseAdapters and lanrator constant
        // mappers also appear in the snap.helper and gradient lists, and the colorpicker mapper
        // appears in the gradient list, so the same mapper types are reachable along more than one
        // path.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        result.add(new alirezat775.lib.downloader.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tordevik.posto.snap.helper.DataBinderMapperImpl());
        result.add(new com.tordevik.postro.gradient.DataBinderMapperImpl());
        result.add(new com.privevel.fonts.DataBinderMapperImpl());
        result.add(new com.nshmura.snappysmoothscroller.DataBinderMapperImpl());
        result.add(new com.evrolix.mycolorpicker.DataBinderMapperImpl());
        result.add(new com.evrolix.mystickers.DataBinderMapperImpl());
        result.add(new com.lanrator.lib.constant.DataBinderMapperImpl());
        return result;
    }
}
