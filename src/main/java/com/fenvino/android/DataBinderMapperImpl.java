/*
 * Maps Android layout resource ids to the binding classes that wrap inflated views, and maps tag
 * strings and small integer ids back to layout ids and property names. getDataBinder turns a
 * resource id into a private sequence number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the string expected for that layout and then constructs the matching binding.
 * getLayoutId runs the reverse path, from tag string to resource id, through InnerLayoutIdLookup,
 * and convertBrIdToString reads names from InnerBrLookup. All three tables are static and filled
 * once in static initializers; the methods shown here only read them. collectDependencies returns
 * five further mappers from other packages.
 */
package com.fenvino.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ActivityAboutBindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace2BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace3BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpaceBindingImpl;
import com.fenvino.android.databinding.ActivityFanssBindingImpl;
import com.fenvino.android.databinding.ActivityHeadImgBindingImpl;
import com.fenvino.android.databinding.ActivityLoginBindingImpl;
import com.fenvino.android.databinding.ActivityMsgCenterBindingImpl;
import com.fenvino.android.databinding.ActivityMusicAlbumInfoBindingImpl;
import com.fenvino.android.databinding.ActivityMusicRankBindingImpl;
import com.fenvino.android.databinding.ActivityMyCollectionBindingImpl;
import com.fenvino.android.databinding.ActivityPersonalInformationBindingImpl;
import com.fenvino.android.databinding.ActivityReportBindingImpl;
import com.fenvino.android.databinding.ActivitySchoolSpaceBindingImpl;
import com.fenvino.android.databinding.ActivitySettingBindingImpl;
import com.fenvino.android.databinding.ActivityTabBarBindingImpl;
import com.fenvino.android.databinding.ActivityTribeHomeBindingImpl;
import com.fenvino.android.databinding.FragmentBasePagerBindingImpl;
import com.fenvino.android.databinding.FragmentDetailBindingImpl;
import com.fenvino.android.databinding.FragmentFormBindingImpl;
import com.fenvino.android.databinding.FragmentMeBindingImpl;
import com.fenvino.android.databinding.FragmentTabBar1BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar2BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar3BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar4BindingImpl;
import com.fenvino.android.databinding.FragmentViewpagerBindingImpl;
import com.fenvino.android.databinding.ItemViewpagerBindingImpl;
import com.fenvino.android.databinding.LayoutTitleBarBindingImpl;
import com.fenvino.android.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is described in four places that must stay in step: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Adding a layout to only some of them makes getDataBinder return null for
 * it, or makes getLayoutId and getDataBinder disagree.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private sequence numbers run from 1 to 29 without gaps, and none is 0. getDataBinder
   * depends on that, because SparseIntArray.get returns 0 for a key it does not hold, and 0 is the
   * value it reads as "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE2 = 3;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE3 = 4;

  private static final int LAYOUT_ACTIVITYFANSS = 5;

  private static final int LAYOUT_ACTIVITYHEADIMG = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMSGCENTER = 8;

  private static final int LAYOUT_ACTIVITYMUSICALBUMINFO = 9;

  private static final int LAYOUT_ACTIVITYMUSICRANK = 10;

  private static final int LAYOUT_ACTIVITYMYCOLLECTION = 11;

  private static final int LAYOUT_ACTIVITYPERSONALINFORMATION = 12;

  private static final int LAYOUT_ACTIVITYREPORT = 13;

  private static final int LAYOUT_ACTIVITYSCHOOLSPACE = 14;

  private static final int LAYOUT_ACTIVITYSETTING = 15;

  private static final int LAYOUT_ACTIVITYTABBAR = 16;

  private static final int LAYOUT_ACTIVITYTRIBEHOME = 17;

  private static final int LAYOUT_FRAGMENTBASEPAGER = 18;

  private static final int LAYOUT_FRAGMENTDETAIL = 19;

  private static final int LAYOUT_FRAGMENTFORM = 20;

  private static final int LAYOUT_FRAGMENTME = 21;

  private static final int LAYOUT_FRAGMENTTABBAR1 = 22;

  private static final int LAYOUT_FRAGMENTTABBAR2 = 23;

  private static final int LAYOUT_FRAGMENTTABBAR3 = 24;

  private static final int LAYOUT_FRAGMENTTABBAR4 = 25;

  private static final int LAYOUT_FRAGMENTVIEWPAGER = 26;

  private static final int LAYOUT_ITEMVIEWPAGER = 27;

  private static final int LAYOUT_LAYOUTTITLEBAR = 28;

  private static final int LAYOUT_LAYOUTTOOLBAR = 29;

  /**
   * Keyed by the real resource id from R.layout, with the sequence number as the value. Resource
   * ids are large, scattered ints, so they can't drive the switch directly; this table narrows
   * them to the dense 1 to 29 range the switch uses. The initial capacity of 29 equals the number
   * of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once, when the class is initialized, and therefore before any getDataBinder call can
    // read the table. Each resource id appears once, so no put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_account_space, LAYOUT_ACTIVITYACCOUNTSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_account_space2, LAYOUT_ACTIVITYACCOUNTSPACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_account_space3, LAYOUT_ACTIVITYACCOUNTSPACE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_fanss, LAYOUT_ACTIVITYFANSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_head_img, LAYOUT_ACTIVITYHEADIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_music_album_info, LAYOUT_ACTIVITYMUSICALBUMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_music_rank, LAYOUT_ACTIVITYMUSICRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_my_collection, LAYOUT_ACTIVITYMYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_personal_information, LAYOUT_ACTIVITYPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_school_space, LAYOUT_ACTIVITYSCHOOLSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_tab_bar, LAYOUT_ACTIVITYTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.activity_tribe_home, LAYOUT_ACTIVITYTRIBEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_base_pager, LAYOUT_FRAGMENTBASEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_form, LAYOUT_FRAGMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_1, LAYOUT_FRAGMENTTABBAR1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_2, LAYOUT_FRAGMENTTABBAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_3, LAYOUT_FRAGMENTTABBAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_4, LAYOUT_FRAGMENTTABBAR4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.fragment_viewpager, LAYOUT_FRAGMENTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.item_viewpager, LAYOUT_ITEMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvino.android.yxszhfw.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  /**
   * Builds a new list on every call, holding one fresh instance of each of the five mappers named
   * here. The capacity of 5 equals the number of adds, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.goldze.android.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gets its result in three steps: resource id to sequence number, a tag check on the view, then
   * construction of the binding. Example: R.layout.activity_login gives 7, which selects the
   * LAYOUT_ACTIVITYLOGIN case. A tag of "layout/activity_login_0" then yields a new
   * ActivityLoginBindingImpl, while a tag of "layout/activity_setting_0" throws
   * IllegalArgumentException. A resource id missing from the table gives 0 and the method returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0 rather than an exception, which is why the next line tests for a
    // positive value.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views of
      // unknown layouts are never checked and never cause an exception here.
      final Object tag = view.getTag();
      // A null tag fails before the switch with a plain RuntimeException, not the
      // IllegalArgumentException of the cases below. So a known layout with no tag throws, and
      // does not fall through to return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The string literal is the receiver of equals, so a tag of any other type, such as an
          // Integer, simply fails the comparison and reaches the IllegalArgumentException below.
          // It never causes a ClassCastException or NullPointerException.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message quotes the tag that was received, so a view inflated from a different
          // layout shows up by name in the stack trace.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Every case from here on follows the same shape as LAYOUT_ACTIVITYABOUT: compare the tag
        // with one fixed string and either construct the binding or throw. The expected string
        // always matches the key for the same layout in InnerLayoutIdLookup.
        case  LAYOUT_ACTIVITYACCOUNTSPACE: {
          if ("layout/activity_account_space_0".equals(tag)) {
            return new ActivityAccountSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE2: {
          if ("layout/activity_account_space2_0".equals(tag)) {
            return new ActivityAccountSpace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE3: {
          if ("layout/activity_account_space3_0".equals(tag)) {
            return new ActivityAccountSpace3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFANSS: {
          if ("layout/activity_fanss_0".equals(tag)) {
            return new ActivityFanssBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fanss is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEADIMG: {
          if ("layout/activity_head_img_0".equals(tag)) {
            return new ActivityHeadImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_head_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTER: {
          if ("layout/activity_msg_center_0".equals(tag)) {
            return new ActivityMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICALBUMINFO: {
          if ("layout/activity_music_album_info_0".equals(tag)) {
            return new ActivityMusicAlbumInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_album_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICRANK: {
          if ("layout/activity_music_rank_0".equals(tag)) {
            return new ActivityMusicRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOLLECTION: {
          if ("layout/activity_my_collection_0".equals(tag)) {
            return new ActivityMyCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFORMATION: {
          if ("layout/activity_personal_information_0".equals(tag)) {
            return new ActivityPersonalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHOOLSPACE: {
          if ("layout/activity_school_space_0".equals(tag)) {
            return new ActivitySchoolSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABBAR: {
          if ("layout/activity_tab_bar_0".equals(tag)) {
            return new ActivityTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIBEHOME: {
          if ("layout/activity_tribe_home_0".equals(tag)) {
            return new ActivityTribeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tribe_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEPAGER: {
          if ("layout/fragment_base_pager_0".equals(tag)) {
            return new FragmentBasePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORM: {
          if ("layout/fragment_form_0".equals(tag)) {
            return new FragmentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        // The four tab bar fragments share a pattern of names but are told apart only by their
        // digit. "layout/fragment_tab_bar_1_0" must therefore match case 22 exactly, and a view of
        // tab 2 passed with the resource id of tab 1 throws.
        case  LAYOUT_FRAGMENTTABBAR1: {
          if ("layout/fragment_tab_bar_1_0".equals(tag)) {
            return new FragmentTabBar1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR2: {
          if ("layout/fragment_tab_bar_2_0".equals(tag)) {
            return new FragmentTabBar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR3: {
          if ("layout/fragment_tab_bar_3_0".equals(tag)) {
            return new FragmentTabBar3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR4: {
          if ("layout/fragment_tab_bar_4_0".equals(tag)) {
            return new FragmentTabBar4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWPAGER: {
          if ("layout/fragment_viewpager_0".equals(tag)) {
            return new FragmentViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewpager is invalid. Received: " + tag);
        }
        // ItemViewpagerBindingImpl goes through the same tag check as the full screens. Every
        // inflated item must carry the "layout/item_viewpager_0" tag, or this case throws.
        case  LAYOUT_ITEMVIEWPAGER: {
          if ("layout/item_viewpager_0".equals(tag)) {
            return new ItemViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEBAR: {
          if ("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        // The last case uses number 29, the highest in the table. A new layout needs the next
        // number, 30, together with a matching case here.
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known sequence
    // number has a case that either returns or throws, so none of them reaches this line.
    return null;
  }

  /**
   * This overload, for a layout inflated into several root views, reads its tag from views[0]
   * alone.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] below from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource id to sequence number lookup as in the single-view overload, so the two
    // overloads agree on which layouts count as known.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view overload, a known layout whose first view has no tag throws instead
      // of returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Reached for unknown layouts, and also for known ones whose first view carries a tag, because
    // the switch above has no cases to return from.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it turns a tag string into the R.layout id it
   * belongs to. For example, "layout/fragment_me_0" gives R.layout.fragment_me. A null tag or a
   * string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but the explicit check returns 0 at once and never consults
    // the map for null.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and get returns null for an unknown key, so the result stays
    // an Integer until the null test.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on the non-null branch, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 3 returns "viewModel" and 0 returns "_all",
   * while any id that was never put, such as 4 or -1, returns null because SparseArray.get does
   * that for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of bindable properties, keyed by small ints from 0 to 3. As a nested class,
   * its table is filled only when convertBrIdToString first reaches it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 equals the number of puts in the initializer.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Keys 0 to 3 are dense, with no gaps. Any further name would need key 4 and a larger
      // capacity.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "toolbarViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Reverse index of the tag strings that getDataBinder checks, used only by getLayoutId. Like
   * InnerBrLookup, it is initialized only when first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, with the R.layout id as the value. The 29 entries match the 29
     * keys in INTERNAL_LAYOUT_ID_LOOKUP, one for one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key ends in "_0", like the strings compared in getDataBinder. A key written without
      // that suffix would never match a tag that getDataBinder accepts, so getLayoutId would
      // return 0 for it.
      sKeys.put("layout/activity_about_0", com.fenvino.android.yxszhfw.R.layout.activity_about);
      sKeys.put("layout/activity_account_space_0", com.fenvino.android.yxszhfw.R.layout.activity_account_space);
      sKeys.put("layout/activity_account_space2_0", com.fenvino.android.yxszhfw.R.layout.activity_account_space2);
      sKeys.put("layout/activity_account_space3_0", com.fenvino.android.yxszhfw.R.layout.activity_account_space3);
      sKeys.put("layout/activity_fanss_0", com.fenvino.android.yxszhfw.R.layout.activity_fanss);
      sKeys.put("layout/activity_head_img_0", com.fenvino.android.yxszhfw.R.layout.activity_head_img);
      sKeys.put("layout/activity_login_0", com.fenvino.android.yxszhfw.R.layout.activity_login);
      sKeys.put("layout/activity_msg_center_0", com.fenvino.android.yxszhfw.R.layout.activity_msg_center);
      sKeys.put("layout/activity_music_album_info_0", com.fenvino.android.yxszhfw.R.layout.activity_music_album_info);
      sKeys.put("layout/activity_music_rank_0", com.fenvino.android.yxszhfw.R.layout.activity_music_rank);
      sKeys.put("layout/activity_my_collection_0", com.fenvino.android.yxszhfw.R.layout.activity_my_collection);
      sKeys.put("layout/activity_personal_information_0", com.fenvino.android.yxszhfw.R.layout.activity_personal_information);
      sKeys.put("layout/activity_report_0", com.fenvino.android.yxszhfw.R.layout.activity_report);
      sKeys.put("layout/activity_school_space_0", com.fenvino.android.yxszhfw.R.layout.activity_school_space);
      sKeys.put("layout/activity_setting_0", com.fenvino.android.yxszhfw.R.layout.activity_setting);
      sKeys.put("layout/activity_tab_bar_0", com.fenvino.android.yxszhfw.R.layout.activity_tab_bar);
      sKeys.put("layout/activity_tribe_home_0", com.fenvino.android.yxszhfw.R.layout.activity_tribe_home);
      sKeys.put("layout/fragment_base_pager_0", com.fenvino.android.yxszhfw.R.layout.fragment_base_pager);
      sKeys.put("layout/fragment_detail_0", com.fenvino.android.yxszhfw.R.layout.fragment_detail);
      sKeys.put("layout/fragment_form_0", com.fenvino.android.yxszhfw.R.layout.fragment_form);
      sKeys.put("layout/fragment_me_0", com.fenvino.android.yxszhfw.R.layout.fragment_me);
      sKeys.put("layout/fragment_tab_bar_1_0", com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_1);
      sKeys.put("layout/fragment_tab_bar_2_0", com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_2);
      sKeys.put("layout/fragment_tab_bar_3_0", com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_3);
      sKeys.put("layout/fragment_tab_bar_4_0", com.fenvino.android.yxszhfw.R.layout.fragment_tab_bar_4);
      sKeys.put("layout/fragment_viewpager_0", com.fenvino.android.yxszhfw.R.layout.fragment_viewpager);
      sKeys.put("layout/item_viewpager_0", com.fenvino.android.yxszhfw.R.layout.item_viewpager);
      sKeys.put("layout/layout_title_bar_0", com.fenvino.android.yxszhfw.R.layout.layout_title_bar);
      sKeys.put("layout/layout_toolbar_0", com.fenvino.android.yxszhfw.R.layout.layout_toolbar);
    }
  }
}
