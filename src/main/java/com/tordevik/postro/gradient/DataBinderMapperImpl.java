/*
 * Answers every layout, tag and binding-id lookup with null or 0, whatever the arguments. Its
 * content is the three further data binding mappers that collectDependencies names.
 */
package com.tordevik.postro.gradient;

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
        // Every call builds a new three-element list. The colorpicker mapper is also listed by the
        // com.tordevik.postro mapper, and the baseAdapters and lanrator constant mappers appear in
        // all three mapper lists.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.evrolix.mycolorpicker.DataBinderMapperImpl());
        result.add(new com.lanrator.lib.constant.DataBinderMapperImpl());
        return result;
    }
}
