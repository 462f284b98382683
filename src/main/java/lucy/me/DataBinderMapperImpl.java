/*
 * Maps layout resource ids to data-binding classes for the layouts listed here. getDataBinder
 * turns a layout id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string and constructs the matching
 * binding. getLayoutId works the other way, from such a tag string back to the layout id. All
 * lookup tables are filled in static initializers, and collectDependencies lists one further
 * mapper.
 */
package lucy.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutRes;

import app.databinding.ActivityAuthBindingImpl;
import app.databinding.DigitalAssistantBindingImpl;
import app.databinding.ProminentDisclosureBindingImpl;
import app.databinding.SmallBusinessHomeBindingImpl;
import app.databinding.ProfileFormBindingImpl;
import app.databinding.ConfirmSmsCodeBindingImpl;
import app.databinding.FragmentPutCompanyDataBindingImpl;
import app.databinding.FragmentPutLoginDataBindingImpl;
import app.databinding.FragmentPutRegisterDataBindingImpl;
import app.databinding.FragmentSmallBusinessHomeBindingImpl;
import app.databinding.FragmentStartAuthBindingImpl;
import app.databinding.FragmentProfilesBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, which leaves
   * 0 to mean that a layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYDIGITALASSISTANT = 2;

  private static final int LAYOUT_ACTIVITYPROMINENTDISCLOSURE = 3;

  private static final int LAYOUT_ACTIVITYSMALLBUSINESSHOME = 4;

  private static final int LAYOUT_EDITBUSINESSPROFILE = 5;

  private static final int LAYOUT_FRAGMENTCONFIRMSMSCODE = 6;

  private static final int LAYOUT_FRAGMENTJOINBUSINESS = 7;

  private static final int LAYOUT_FRAGMENTPUTLOGINDATA = 8;

  private static final int LAYOUT_FRAGMENTPUTREGISTERDATA = 9;

  private static final int LAYOUT_FRAGMENTSMALLBUSINESSHOME = 10;

  private static final int LAYOUT_FRAGMENTSTARTAUTH = 11;

  private static final int LAYOUT_LAYOUTPROFILESFRAGMENT = 12;

  /**
   * Keyed by layout resource id and valued by the LAYOUT_ constants. It is sized for its twelve
   * entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_digital_assistant, LAYOUT_ACTIVITYDIGITALASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_prominent_disclosure, LAYOUT_ACTIVITYPROMINENTDISCLOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_small_business_home, LAYOUT_ACTIVITYSMALLBUSINESSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.edit_business_profile, LAYOUT_EDITBUSINESSPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_confirm_sms_code, LAYOUT_FRAGMENTCONFIRMSMSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_join_business, LAYOUT_FRAGMENTJOINBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_put_login_data, LAYOUT_FRAGMENTPUTLOGINDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_put_register_data, LAYOUT_FRAGMENTPUTREGISTERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_small_business_home, LAYOUT_FRAGMENTSMALLBUSINESSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_start_auth, LAYOUT_FRAGMENTSTARTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.layout_profilesfragment, LAYOUT_LAYOUTPROFILESFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is this mapper's only listed dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0 here, so the method skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view of an unknown layout gets null
      // rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, LayoutRes.fragment_start_auth gives
      // index 11, and only the tag "layout/fragment_start_auth_0" yields a
      // FragmentStartAuthBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          // A tag that names another layout or another variant fails here, and the received tag
          // appears in the message.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIGITALASSISTANT: {
          if ("layout/activity_digital_assistant_0".equals(tag)) {
            return new DigitalAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_digital_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMINENTDISCLOSURE: {
          if ("layout/activity_prominent_disclosure_0".equals(tag)) {
            return new ProminentDisclosureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prominent_disclosure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMALLBUSINESSHOME: {
          if ("layout/activity_small_business_home_0".equals(tag)) {
            return new SmallBusinessHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_small_business_home is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITBUSINESSPROFILE: {
          if ("layout/edit_business_profile_0".equals(tag)) {
            return new ProfileFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_business_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMSMSCODE: {
          if ("layout/fragment_confirm_sms_code_0".equals(tag)) {
            return new ConfirmSmsCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_sms_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOINBUSINESS: {
          if ("layout/fragment_join_business_0".equals(tag)) {
            // The table pairs the fragment_join_business layout and tag with this binding class.
            return new FragmentPutCompanyDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUTLOGINDATA: {
          if ("layout/fragment_put_login_data_0".equals(tag)) {
            return new FragmentPutLoginDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_put_login_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUTREGISTERDATA: {
          if ("layout/fragment_put_register_data_0".equals(tag)) {
            return new FragmentPutRegisterDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_put_register_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLBUSINESSHOME: {
          if ("layout/fragment_small_business_home_0".equals(tag)) {
            return new FragmentSmallBusinessHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_business_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTAUTH: {
          if ("layout/fragment_start_auth_0".equals(tag)) {
            return new FragmentStartAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILESFRAGMENT: {
          if ("layout/layout_profilesfragment_0".equals(tag)) {
            return new FragmentProfilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profilesfragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known index
    // either returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId <= 0) {
      return null;
    }
    // Only the first view's tag is checked, and a missing tag throws for a known layout.
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, so 0 means no layout of this mapper.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent tag, so the value is unboxed only after the null
    // check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was not put into InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * As a nested holder class, it is initialized by the JVM only when one of its tables is first
   * touched.
   */
  private static class InnerBrLookup {
    /**
     * Maps each id to its field name as text, for use by convertBrIdToString.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.part, "part");
      sKeys.put(BR.propertyValue1, "propertyValue1");
      sKeys.put(BR.propertyValue2, "propertyValue2");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the tags tested in getDataBinder: each tag string gives the layout id whose
     * case accepts it, so the strings must stay identical in both places.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(12);

    static {
      // Adding a layout means adding its tag here, its id to INTERNAL_LAYOUT_ID_LOOKUP with a new
      // local index, and a case in getDataBinder.
      sKeys.put("layout/activity_auth_0", LayoutRes.activity_auth);
      sKeys.put("layout/activity_digital_assistant_0", LayoutRes.activity_digital_assistant);
      sKeys.put("layout/activity_prominent_disclosure_0", LayoutRes.activity_prominent_disclosure);
      sKeys.put("layout/activity_small_business_home_0", LayoutRes.activity_small_business_home);
      sKeys.put("layout/edit_business_profile_0", LayoutRes.edit_business_profile);
      sKeys.put("layout/fragment_confirm_sms_code_0", LayoutRes.fragment_confirm_sms_code);
      sKeys.put("layout/fragment_join_business_0", LayoutRes.fragment_join_business);
      sKeys.put("layout/fragment_put_login_data_0", LayoutRes.fragment_put_login_data);
      sKeys.put("layout/fragment_put_register_data_0", LayoutRes.fragment_put_register_data);
      sKeys.put("layout/fragment_small_business_home_0", LayoutRes.fragment_small_business_home);
      sKeys.put("layout/fragment_start_auth_0", LayoutRes.fragment_start_auth);
      sKeys.put("layout/layout_profilesfragment_0", LayoutRes.layout_profilesfragment);
    }
  }
}
