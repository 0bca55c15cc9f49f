/*
 * Maps Android layout resource ids and root-view tags to the binding class that wraps each
 * inflated layout, for the AndroidX data binding library. A layout id is first turned into a small
 * local id through a static SparseIntArray. A switch on that local id then checks the root view's
 * tag and constructs the matching binding. getLayoutId runs the other way, from tag string back to
 * layout id, and convertBrIdToString turns a binding variable id into its name. Static tables are
 * built once and read here, and collectDependencies hands back further mappers for the caller to
 * consult alongside this one.
 */
package com.evlelia.backstage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.databinding.ActivityLoginBindingImpl;
import com.evlelia.backstage.databinding.FragmentAccessDetailsBindingImpl;
import com.evlelia.backstage.databinding.FragmentAccessReportBindingImpl;
import com.evlelia.backstage.databinding.FragmentDetailedFunctionsBindingImpl;
import com.evlelia.backstage.databinding.FragmentEventsBindingImpl;
import com.evlelia.backstage.databinding.FragmentFunctionsBindingImpl;
import com.evlelia.backstage.databinding.FragmentHomeBindingImpl;
import com.evlelia.backstage.databinding.FragmentQrProtocolBindingImpl;
import com.evlelia.backstage.databinding.FragmentQrScanningBindingImpl;
import com.evlelia.backstage.databinding.FragmentUserTicketsBindingImpl;
import com.evlelia.backstage.databinding.ItemAccessDetailBindingImpl;
import com.evlelia.backstage.databinding.ItemActionBindingImpl;
import com.evlelia.backstage.databinding.ItemDetailedFunctionBindingImpl;
import com.evlelia.backstage.databinding.ItemEventBindingImpl;
import com.evlelia.backstage.databinding.ItemFunctionBindingImpl;
import com.evlelia.backstage.databinding.ItemReportCategoryAccessBindingImpl;
import com.evlelia.backstage.databinding.ItemReportGeneralAccessBindingImpl;
import com.evlelia.backstage.databinding.ItemReportGraphicBindingImpl;
import com.evlelia.backstage.databinding.ItemReportProducerRetrievalBindingImpl;
import com.evlelia.backstage.databinding.ItemTicketBindingImpl;
import com.evlelia.backstage.databinding.ViewLoadingOverlayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means keeping four places in step: a new local-id constant, its put in the
 * static block, a case in the single-view getDataBinder, and its tag in InnerLayoutIdLookup. The
 * tag strings in the switch and in that table must be identical, or one direction of lookup will
 * fail for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 21 without gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a key it does not hold, and the getDataBinder methods read 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_FRAGMENTACCESSDETAILS = 2;

  private static final int LAYOUT_FRAGMENTACCESSREPORT = 3;

  private static final int LAYOUT_FRAGMENTDETAILEDFUNCTIONS = 4;

  private static final int LAYOUT_FRAGMENTEVENTS = 5;

  private static final int LAYOUT_FRAGMENTFUNCTIONS = 6;

  private static final int LAYOUT_FRAGMENTHOME = 7;

  private static final int LAYOUT_FRAGMENTQRPROTOCOL = 8;

  private static final int LAYOUT_FRAGMENTQRSCANNING = 9;

  private static final int LAYOUT_FRAGMENTUSERTICKETS = 10;

  private static final int LAYOUT_ITEMACCESSDETAIL = 11;

  private static final int LAYOUT_ITEMACTION = 12;

  private static final int LAYOUT_ITEMDETAILEDFUNCTION = 13;

  private static final int LAYOUT_ITEMEVENT = 14;

  private static final int LAYOUT_ITEMFUNCTION = 15;

  private static final int LAYOUT_ITEMREPORTCATEGORYACCESS = 16;

  private static final int LAYOUT_ITEMREPORTGENERALACCESS = 17;

  private static final int LAYOUT_ITEMREPORTGRAPHIC = 18;

  private static final int LAYOUT_ITEMREPORTPRODUCERRETRIEVAL = 19;

  private static final int LAYOUT_ITEMTICKET = 20;

  private static final int LAYOUT_VIEWLOADINGOVERLAY = 21;

  /**
   * Keys are R.layout values and values are the local ids declared above. The initial capacity of
   * 21 equals the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_details, LAYOUT_FRAGMENTACCESSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_report, LAYOUT_FRAGMENTACCESSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detailed_functions, LAYOUT_FRAGMENTDETAILEDFUNCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_functions, LAYOUT_FRAGMENTFUNCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_protocol, LAYOUT_FRAGMENTQRPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_scanning, LAYOUT_FRAGMENTQRSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_tickets, LAYOUT_FRAGMENTUSERTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_access_detail, LAYOUT_ITEMACCESSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action, LAYOUT_ITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailed_function, LAYOUT_ITEMDETAILEDFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function, LAYOUT_ITEMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_category_access, LAYOUT_ITEMREPORTCATEGORYACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_general_access, LAYOUT_ITEMREPORTGENERALACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_graphic, LAYOUT_ITEMREPORTGRAPHIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_producer_retrieval, LAYOUT_ITEMREPORTPRODUCERRETRIEVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket, LAYOUT_ITEMTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading_overlay, LAYOUT_VIEWLOADINGOVERLAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_ticket maps to 20 and the LAYOUT_ITEMTICKET case is taken. With
    // the tag "layout/item_ticket_0", an ItemTicketBindingImpl is returned. Any layout id missing
    // from the table yields 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout whose root view has no tag throws
      // RuntimeException instead of returning null, so it cannot be confused with a layout this
      // mapper does not hold.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality, including the "_0" suffix. A tag that
      // does not match its own layout's string throws IllegalArgumentException quoting the
      // received tag, even if it names another layout listed here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSDETAILS: {
          if ("layout/fragment_access_details_0".equals(tag)) {
            return new FragmentAccessDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSREPORT: {
          if ("layout/fragment_access_report_0".equals(tag)) {
            return new FragmentAccessReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILEDFUNCTIONS: {
          if ("layout/fragment_detailed_functions_0".equals(tag)) {
            return new FragmentDetailedFunctionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detailed_functions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTS: {
          if ("layout/fragment_events_0".equals(tag)) {
            return new FragmentEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONS: {
          if ("layout/fragment_functions_0".equals(tag)) {
            return new FragmentFunctionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_functions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRPROTOCOL: {
          if ("layout/fragment_qr_protocol_0".equals(tag)) {
            return new FragmentQrProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRSCANNING: {
          if ("layout/fragment_qr_scanning_0".equals(tag)) {
            return new FragmentQrScanningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_scanning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERTICKETS: {
          if ("layout/fragment_user_tickets_0".equals(tag)) {
            return new FragmentUserTicketsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_tickets is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSDETAIL: {
          if ("layout/item_access_detail_0".equals(tag)) {
            return new ItemAccessDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTION: {
          if ("layout/item_action_0".equals(tag)) {
            return new ItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILEDFUNCTION: {
          if ("layout/item_detailed_function_0".equals(tag)) {
            return new ItemDetailedFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detailed_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENT: {
          if ("layout/item_event_0".equals(tag)) {
            return new ItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUNCTION: {
          if ("layout/item_function_0".equals(tag)) {
            return new ItemFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTCATEGORYACCESS: {
          if ("layout/item_report_category_access_0".equals(tag)) {
            return new ItemReportCategoryAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_category_access is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTGENERALACCESS: {
          if ("layout/item_report_general_access_0".equals(tag)) {
            return new ItemReportGeneralAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_general_access is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTGRAPHIC: {
          if ("layout/item_report_graphic_0".equals(tag)) {
            return new ItemReportGraphicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_graphic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTPRODUCERRETRIEVAL: {
          if ("layout/item_report_producer_retrieval_0".equals(tag)) {
            return new ItemReportProducerRetrievalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_producer_retrieval is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKET: {
          if ("layout/item_ticket_0".equals(tag)) {
            return new ItemTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADINGOVERLAY: {
          if ("layout/view_loading_overlay_0".equals(tag)) {
            return new ViewLoadingOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading_overlay is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every one
    // of the 21 cases above either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that index 0 exists
    // for the tag read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the same null-tag rule as in the single-view
      // overload applies.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Returned for every input that does not throw: unknown layouts, and known ones too, since the
    // switch above has no cases.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the inverse of the tag check in getDataBinder: "layout/item_event_0" yields
    // R.layout.item_event. Null and unknown tags both yield 0, and the null case returns before
    // the map is touched.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An absent key gives null, and unboxing null would throw NullPointerException, so the null
    // test guards the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys. Ids 0 to 2 yield "_all", "value" and
    // "viewModel", and any other id, such as 3, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list with new mapper instances, and the capacity of 2 matches the two
    // adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Adds the base adapters library's mapper and another module's mapper, so the caller can
    // consult them for layouts and variable ids this class does not hold.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.albera.cms.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled the first time sKeys is read from convertBrIdToString, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Indexed by binding variable id, with a capacity of 3 for the three puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "value");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder class filled on the first getLayoutId call with a non-null tag. Its keys must be
   * exactly the tag strings tested in the getDataBinder switch.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root-view tag strings and values are R.layout ids. A key that differs in any
     * character, such as one missing the "_0" suffix, is not found and makes getLayoutId return 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/fragment_access_details_0", R.layout.fragment_access_details);
      sKeys.put("layout/fragment_access_report_0", R.layout.fragment_access_report);
      sKeys.put("layout/fragment_detailed_functions_0", R.layout.fragment_detailed_functions);
      sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
      sKeys.put("layout/fragment_functions_0", R.layout.fragment_functions);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_qr_protocol_0", R.layout.fragment_qr_protocol);
      sKeys.put("layout/fragment_qr_scanning_0", R.layout.fragment_qr_scanning);
      sKeys.put("layout/fragment_user_tickets_0", R.layout.fragment_user_tickets);
      sKeys.put("layout/item_access_detail_0", R.layout.item_access_detail);
      sKeys.put("layout/item_action_0", R.layout.item_action);
      sKeys.put("layout/item_detailed_function_0", R.layout.item_detailed_function);
      sKeys.put("layout/item_event_0", R.layout.item_event);
      sKeys.put("layout/item_function_0", R.layout.item_function);
      sKeys.put("layout/item_report_category_access_0", R.layout.item_report_category_access);
      sKeys.put("layout/item_report_general_access_0", R.layout.item_report_general_access);
      sKeys.put("layout/item_report_graphic_0", R.layout.item_report_graphic);
      sKeys.put("layout/item_report_producer_retrieval_0", R.layout.item_report_producer_retrieval);
      sKeys.put("layout/item_ticket_0", R.layout.item_ticket);
      sKeys.put("layout/view_loading_overlay_0", R.layout.view_loading_overlay);
    }
  }
}
