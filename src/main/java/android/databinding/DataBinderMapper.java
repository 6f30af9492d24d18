/*
 * Maps a bound layout's resource id to a new binding over the given root view. Only the two
 * layouts tested in getDataBinder have bindings; a multi-view binding, a tag lookup or a BR-id
 * name always answers null or 0.
 */
package android.databinding;

import android.view.View;

import com.torbetro.hushi.R;
import com.torbetro.hushi.databinding.AdapterFragTestPaperItemBinding;
import com.torbetro.hushi.databinding.LayoutTestPaperResultBinding;

/**
 * What the data-binding build would generate: the binding class of each bound layout, which
 * DataBindingUtil looks up here.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * Tests layoutId against each known layout in turn and passes the component and view to that
     * binding's constructor. An unmatched id falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.layout_test_paper_result) {
            return new LayoutTestPaperResultBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.adapter_frag_test_paper_item) {
            return new AdapterFragTestPaperItemBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
