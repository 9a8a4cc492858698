/*
 * Maps this module's data-binding layouts to the binding classes generated for them, and maps tags
 * and variable ids back to their names. getDataBinder first turns a layout resource id into a
 * local index through INTERNAL_LAYOUT_ID_LOOKUP. It then uses the root view's tag, which names the
 * resource folder variant, to pick which binding class to build. getLayoutId goes the other way,
 * from a tag string to a resource id, using InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable index into its name using InnerBrLookup. All three tables are filled in static
 * initializers when the class loads and are only read after that.
 */
package cn.aldevia.ipc.player.second;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcCollectionDeviceBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcHistoryItemBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcItemDeviceItemBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcItemScreenFirstColumnBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcItemScreenSecondColumnBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerActivityControlBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerActivityPlayerBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerActivityPlayerBindingLandImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentHistoryBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentLandHistoryBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentLandHistoryBindingLandImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentLandRealtimeBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentRealtimeBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBindingImpl;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerOptionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key. A lookup
   * result of 0 therefore means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_CNXLINKIPCCOLLECTIONDEVICE = 1;

  private static final int LAYOUT_CNXLINKIPCHISTORYITEM = 2;

  private static final int LAYOUT_CNXLINKIPCITEMDEVICEITEM = 3;

  private static final int LAYOUT_CNXLINKIPCITEMSCREENFIRSTCOLUMN = 4;

  private static final int LAYOUT_CNXLINKIPCITEMSCREENSECONDCOLUMN = 5;

  private static final int LAYOUT_CNXLINKIPCPLAYERACTIVITYCONTROL = 6;

  private static final int LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER = 7;

  private static final int LAYOUT_CNXLINKIPCPLAYERFRAGMENTHISTORY = 8;

  private static final int LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDHISTORY = 9;

  private static final int LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDREALTIME = 10;

  private static final int LAYOUT_CNXLINKIPCPLAYERFRAGMENTREALTIME = 11;

  private static final int LAYOUT_CNXLINKIPCPLAYERITEM = 12;

  private static final int LAYOUT_CNXLINKIPCPLAYEROPTION = 13;

  /**
   * Keys are R.layout resource ids and values are the local indices 1 to 13, one entry per layout.
   * The sizing hint of 13 matches that count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // A layout added to this module needs four things: a constant, an entry here, a case in
    // getDataBinder, and its tags in InnerLayoutIdLookup. Without the entry here, getDataBinder
    // returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_collection_device, LAYOUT_CNXLINKIPCCOLLECTIONDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_history_item, LAYOUT_CNXLINKIPCHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_item_device_item, LAYOUT_CNXLINKIPCITEMDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_item_screen_first_column, LAYOUT_CNXLINKIPCITEMSCREENFIRSTCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_item_screen_second_column, LAYOUT_CNXLINKIPCITEMSCREENSECONDCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_activity_control, LAYOUT_CNXLINKIPCPLAYERACTIVITYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_activity_player, LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_fragment_history, LAYOUT_CNXLINKIPCPLAYERFRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_fragment_land_history, LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_fragment_land_realtime, LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_fragment_realtime, LAYOUT_CNXLINKIPCPLAYERFRAGMENTREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_item, LAYOUT_CNXLINKIPCPLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn_aldevia_ipc_player_option, LAYOUT_CNXLINKIPCPLAYEROPTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered gives 0, so the branch below is skipped and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because the default and landscape variants of a layout share one
      // resource id. Only the tag tells which variant was inflated, so a view without a tag throws
      // a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exact strings that end in "_0". A tag that names another
      // layout or folder throws IllegalArgumentException, and the message includes the tag it
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_CNXLINKIPCCOLLECTIONDEVICE: {
          if("layout/cn_aldevia_ipc_collection_device_0".equals(tag)) {
            return new CnXlinkIpcCollectionDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_collection_device is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCHISTORYITEM: {
          if("layout/cn_aldevia_ipc_history_item_0".equals(tag)) {
            return new CnXlinkIpcHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCITEMDEVICEITEM: {
          if("layout/cn_aldevia_ipc_item_device_item_0".equals(tag)) {
            return new CnXlinkIpcItemDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_item_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCITEMSCREENFIRSTCOLUMN: {
          if("layout/cn_aldevia_ipc_item_screen_first_column_0".equals(tag)) {
            return new CnXlinkIpcItemScreenFirstColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_item_screen_first_column is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCITEMSCREENSECONDCOLUMN: {
          if("layout/cn_aldevia_ipc_item_screen_second_column_0".equals(tag)) {
            return new CnXlinkIpcItemScreenSecondColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_item_screen_second_column is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERACTIVITYCONTROL: {
          if("layout/cn_aldevia_ipc_player_activity_control_0".equals(tag)) {
            return new CnXlinkIpcPlayerActivityControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_activity_control is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERACTIVITYPLAYER: {
          // Example: the activity_player resource id maps to 7. A tag of
          // "layout-land/cn_aldevia_ipc_player_activity_player_0" fails this check, matches the
          // next one, and builds the Land binding. Any other tag throws.
          if("layout/cn_aldevia_ipc_player_activity_player_0".equals(tag)) {
            return new CnXlinkIpcPlayerActivityPlayerBindingImpl(component, view);
          }
          if("layout-land/cn_aldevia_ipc_player_activity_player_0".equals(tag)) {
            return new CnXlinkIpcPlayerActivityPlayerBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERFRAGMENTHISTORY: {
          if("layout/cn_aldevia_ipc_player_fragment_history_0".equals(tag)) {
            return new CnXlinkIpcPlayerFragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDHISTORY: {
          // The landscape check comes first here, but the two tags are distinct strings, so the
          // order of the checks cannot change which binding is built.
          if("layout-land/cn_aldevia_ipc_player_fragment_land_history_0".equals(tag)) {
            return new CnXlinkIpcPlayerFragmentLandHistoryBindingLandImpl(component, view);
          }
          if("layout/cn_aldevia_ipc_player_fragment_land_history_0".equals(tag)) {
            return new CnXlinkIpcPlayerFragmentLandHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_fragment_land_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERFRAGMENTLANDREALTIME: {
          // This layout accepts only a tag from the layout-land folder. A tag from the plain
          // layout folder falls through and throws.
          if("layout-land/cn_aldevia_ipc_player_fragment_land_realtime_0".equals(tag)) {
            return new CnXlinkIpcPlayerFragmentLandRealtimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_fragment_land_realtime is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERFRAGMENTREALTIME: {
          if("layout/cn_aldevia_ipc_player_fragment_realtime_0".equals(tag)) {
            return new CnXlinkIpcPlayerFragmentRealtimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_fragment_realtime is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYERITEM: {
          if("layout/cn_aldevia_ipc_player_item_0".equals(tag)) {
            return new CnXlinkIpcPlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CNXLINKIPCPLAYEROPTION: {
          if("layout/cn_aldevia_ipc_player_option_0".equals(tag)) {
            return new CnXlinkIpcPlayerOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cn_aldevia_ipc_player_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This keeps the views[0] access below
    // in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A registered layout whose first view has no tag throws,
      // just as the single-view overload does.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path that gets past the checks above ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers test for 0 rather than for
    // null.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. Unboxing that value directly would throw a
    // NullPointerException, so it is checked before being turned into an int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for a missing key, so any index outside 0 to 21 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns the data binding library's base adapters mapper as this mapper's only dependency, so
    // its bindings can be looked up alongside this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable index to variable name. Index 0 holds "_all", and the other names
   * follow in ASCII order. That is why isShowControl comes before is_show_change_select_scale:
   * uppercase letters sort before the underscore. The sizing hint of 22 covers indices 0 to 21.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "areaName");
      sKeys.put(2, "device");
      sKeys.put(3, "history");
      sKeys.put(4, "isFavorite");
      sKeys.put(5, "isLoading");
      sKeys.put(6, "isSelect");
      sKeys.put(7, "isShowControl");
      sKeys.put(8, "is_show_change_select_scale");
      sKeys.put(9, "name");
      sKeys.put(10, "playback");
      sKeys.put(11, "player");
      sKeys.put(12, "playing");
      sKeys.put(13, "projectName");
      sKeys.put(14, "ptzControlEnabled");
      sKeys.put(15, "showControl");
      sKeys.put(16, "showCurrentTime");
      sKeys.put(17, "showFloatingControl");
      sKeys.put(18, "showLoading");
      sKeys.put(19, "speed");
      sKeys.put(20, "state");
      sKeys.put(21, "text");
    }
  }

  /**
   * Keys are view tags of the form folder/layoutname_0, and values are layout resource ids. A
   * layout with both a default and a landscape variant has two tags that map to one id, so 15 tags
   * cover 13 layouts. For example, both activity_player tags map to
   * R.layout.cn_aldevia_ipc_player_activity_player.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/cn_aldevia_ipc_collection_device_0", R.layout.cn_aldevia_ipc_collection_device);
      sKeys.put("layout/cn_aldevia_ipc_history_item_0", R.layout.cn_aldevia_ipc_history_item);
      sKeys.put("layout/cn_aldevia_ipc_item_device_item_0", R.layout.cn_aldevia_ipc_item_device_item);
      sKeys.put("layout/cn_aldevia_ipc_item_screen_first_column_0", R.layout.cn_aldevia_ipc_item_screen_first_column);
      sKeys.put("layout/cn_aldevia_ipc_item_screen_second_column_0", R.layout.cn_aldevia_ipc_item_screen_second_column);
      sKeys.put("layout/cn_aldevia_ipc_player_activity_control_0", R.layout.cn_aldevia_ipc_player_activity_control);
      sKeys.put("layout/cn_aldevia_ipc_player_activity_player_0", R.layout.cn_aldevia_ipc_player_activity_player);
      sKeys.put("layout-land/cn_aldevia_ipc_player_activity_player_0", R.layout.cn_aldevia_ipc_player_activity_player);
      sKeys.put("layout/cn_aldevia_ipc_player_fragment_history_0", R.layout.cn_aldevia_ipc_player_fragment_history);
      sKeys.put("layout-land/cn_aldevia_ipc_player_fragment_land_history_0", R.layout.cn_aldevia_ipc_player_fragment_land_history);
      sKeys.put("layout/cn_aldevia_ipc_player_fragment_land_history_0", R.layout.cn_aldevia_ipc_player_fragment_land_history);
      sKeys.put("layout-land/cn_aldevia_ipc_player_fragment_land_realtime_0", R.layout.cn_aldevia_ipc_player_fragment_land_realtime);
      sKeys.put("layout/cn_aldevia_ipc_player_fragment_realtime_0", R.layout.cn_aldevia_ipc_player_fragment_realtime);
      sKeys.put("layout/cn_aldevia_ipc_player_item_0", R.layout.cn_aldevia_ipc_player_item);
      sKeys.put("layout/cn_aldevia_ipc_player_option_0", R.layout.cn_aldevia_ipc_player_option);
    }
  }
}
