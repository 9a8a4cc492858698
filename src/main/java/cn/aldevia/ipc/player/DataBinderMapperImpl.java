/*
 * Turns a root view of the player activity layout into the binding class for its orientation
 * variant, chosen by the view's tag, and resolves layout tags and binding variable ids for the
 * data binding library. getDataBinder first maps the platform layout id to local id 1 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getLayoutId and convertBrIdToString read the two static tables at the
 * end. collectDependencies reports the base adapters mapper alongside this one.
 */
package cn.aldevia.ipc.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.databinding.CnXlinkIpcPlayerActivityPlayerBindingImpl;
import cn.aldevia.ipc.player.databinding.CnXlinkIpcPlayerActivityPlayerBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
     * as "not this layout".
     */
    private static final int LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.aldevia.ipc.player.R.layout.cn_aldevia_ipc_player_activity_player, LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any layout id other than the player layout gives 0, so the method skips to the end and
        // returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER: {
                    // Tags are compared exactly, landscape first, and each tag builds its own
                    // binding class with the same field set.
                    if ("layout-land/cn_aldevia_ipc_player_activity_player_0".equals(tag)) {
                        return new CnXlinkIpcPlayerActivityPlayerBindingLandImpl(component, view);
                    }
                    if ("layout/cn_aldevia_ipc_player_activity_player_0".equals(tag)) {
                        return new CnXlinkIpcPlayerActivityPlayerBindingImpl(component, view);
                    }
                    // A tagged view whose tag matches neither variant ends here instead of getting
                    // a binding.
                    throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_activity_player is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup; otherwise only the first view's
        // tag is checked.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Both variant tags map to the same layout id, so the result does not show orientation; an
        // unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ids 0 to 6 have names; any other id returns null from the SparseArray.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "playback");
            sKeys.put(2, "ptzControlEnabled");
            sKeys.put(3, "showCurrentTime");
            sKeys.put(4, "showFloatingControl");
            sKeys.put(5, "showLoading");
            sKeys.put(6, "speed");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout-land/cn_aldevia_ipc_player_activity_player_0", cn.aldevia.ipc.player.R.layout.cn_aldevia_ipc_player_activity_player);
            sKeys.put("layout/cn_aldevia_ipc_player_activity_player_0", cn.aldevia.ipc.player.R.layout.cn_aldevia_ipc_player_activity_player);
        }
    }
}
