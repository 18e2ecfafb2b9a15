/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and
 * translates between layout tags, layout ids and bindable-variable names.
 * INTERNAL_LAYOUT_ID_LOOKUP maps each of 33 layout resource ids to a local number from 1 to 33.
 * getDataBinder switches on that number after checking the root view's tag. getLayoutId works the
 * other way, from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString maps
 * BR ids back to names through InnerBrLookup. The tables and the switch list the same layouts and
 * tag strings, so a layout added to one must be added to all of them.
 */
package com.raltarel.parent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltarel.parent.databinding.ActivityMainBindingImpl;
import com.raltarel.parent.databinding.AnnouncementViewBindingImpl;
import com.raltarel.parent.databinding.AnnualCalendarViewBindingImpl;
import com.raltarel.parent.databinding.AnnualCalenderFragmentBindingImpl;
import com.raltarel.parent.databinding.AttendanceFragmentBindingImpl;
import com.raltarel.parent.databinding.AttendanceViewBindingImpl;
import com.raltarel.parent.databinding.CampusDetailsBindingImpl;
import com.raltarel.parent.databinding.CampusDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.ChallanViewBindingImpl;
import com.raltarel.parent.databinding.ClassWorkViewBindingImpl;
import com.raltarel.parent.databinding.ClassworkDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.DashboardFragmentBhukumBindingImpl;
import com.raltarel.parent.databinding.DashboardFragmentBindingImpl;
import com.raltarel.parent.databinding.DrawerItemsBindingImpl;
import com.raltarel.parent.databinding.HomeworkDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.HomeworkViewBindingImpl;
import com.raltarel.parent.databinding.LeaveRequestDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.LeaveRequestViewBindingImpl;
import com.raltarel.parent.databinding.MaintenanceActivityBindingImpl;
import com.raltarel.parent.databinding.MessageDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.MessageViewBindingImpl;
import com.raltarel.parent.databinding.NewsDetailsBindingImpl;
import com.raltarel.parent.databinding.NewsViewBindingImpl;
import com.raltarel.parent.databinding.NoticeDetailsFragmentBindingImpl;
import com.raltarel.parent.databinding.NoticeViewBindingImpl;
import com.raltarel.parent.databinding.ParentHandbookFragmentBindingImpl;
import com.raltarel.parent.databinding.ParentHandbookViewBindingImpl;
import com.raltarel.parent.databinding.ParentProfileFragmentBindingImpl;
import com.raltarel.parent.databinding.ProfileFragmentBindingImpl;
import com.raltarel.parent.databinding.StudentProfileDialogFragmentBindingImpl;
import com.raltarel.parent.databinding.StudentProfileDiloagFragmentViewBindingImpl;
import com.raltarel.parent.databinding.StudentProfileFragmentBindingImpl;
import com.raltarel.parent.databinding.TimeTableViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state, so every instance answers the same way from the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold,
   * which leaves 0 free to mean that a layout is not handled here. The values only need to be
   * distinct, and each one is a case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ANNOUNCEMENTVIEW = 2;

  private static final int LAYOUT_ANNUALCALENDARVIEW = 3;

  private static final int LAYOUT_ANNUALCALENDERFRAGMENT = 4;

  private static final int LAYOUT_ATTENDANCEFRAGMENT = 5;

  private static final int LAYOUT_ATTENDANCEVIEW = 6;

  private static final int LAYOUT_CAMPUSDETAILS = 7;

  private static final int LAYOUT_CAMPUSDETAILSFRAGMENT = 8;

  private static final int LAYOUT_CHALLANVIEW = 9;

  private static final int LAYOUT_CLASSWORKVIEW = 10;

  private static final int LAYOUT_CLASSWORKDETAILSFRAGMENT = 11;

  private static final int LAYOUT_DASHBOARDFRAGMENT = 12;

  private static final int LAYOUT_DASHBOARDFRAGMENTBHUKUM = 13;

  private static final int LAYOUT_DRAWERITEMS = 14;

  private static final int LAYOUT_HOMEWORKDETAILSFRAGMENT = 15;

  private static final int LAYOUT_HOMEWORKVIEW = 16;

  private static final int LAYOUT_LEAVEREQUESTDETAILSFRAGMENT = 17;

  private static final int LAYOUT_LEAVEREQUESTVIEW = 18;

  private static final int LAYOUT_MAINTENANCEACTIVITY = 19;

  private static final int LAYOUT_MESSAGEDETAILSFRAGMENT = 20;

  private static final int LAYOUT_MESSAGEVIEW = 21;

  private static final int LAYOUT_NEWSDETAILS = 22;

  private static final int LAYOUT_NEWSVIEW = 23;

  private static final int LAYOUT_NOTICEDETAILSFRAGMENT = 24;

  private static final int LAYOUT_NOTICEVIEW = 25;

  private static final int LAYOUT_PARENTHANDBOOKFRAGMENT = 26;

  private static final int LAYOUT_PARENTHANDBOOKVIEW = 27;

  private static final int LAYOUT_PARENTPROFILEFRAGMENT = 28;

  private static final int LAYOUT_PROFILEFRAGMENT = 29;

  private static final int LAYOUT_STUDENTPROFILEDIALOGFRAGMENT = 30;

  private static final int LAYOUT_STUDENTPROFILEDILOAGFRAGMENTVIEW = 31;

  private static final int LAYOUT_STUDENTPROFILEFRAGMENT = 32;

  private static final int LAYOUT_TIMETABLEVIEW = 33;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants above, with room for the 33
   * entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Runs once at class initialization, before any getDataBinder call can read the table. Each
    // put pairs one layout with its LAYOUT_ constant. A resource id left out here makes
    // getDataBinder return null for that layout even though its case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.announcement_view, LAYOUT_ANNOUNCEMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.annual_calendar_view, LAYOUT_ANNUALCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.annual_calender_fragment, LAYOUT_ANNUALCALENDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.attendance_fragment, LAYOUT_ATTENDANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.attendance_view, LAYOUT_ATTENDANCEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.campus_details, LAYOUT_CAMPUSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.campus_details_fragment, LAYOUT_CAMPUSDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.challan_view, LAYOUT_CHALLANVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.class_work_view, LAYOUT_CLASSWORKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.classwork_details_fragment, LAYOUT_CLASSWORKDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.dashboard_fragment, LAYOUT_DASHBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.dashboard_fragment_bhukum, LAYOUT_DASHBOARDFRAGMENTBHUKUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.drawer_items, LAYOUT_DRAWERITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.homework_details_fragment, LAYOUT_HOMEWORKDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.homework_view, LAYOUT_HOMEWORKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.leave_request_details_fragment, LAYOUT_LEAVEREQUESTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.leave_request_view, LAYOUT_LEAVEREQUESTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.maintenance_activity, LAYOUT_MAINTENANCEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.message_details_fragment, LAYOUT_MESSAGEDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.message_view, LAYOUT_MESSAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.news_details, LAYOUT_NEWSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.news_view, LAYOUT_NEWSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.notice_details_fragment, LAYOUT_NOTICEDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.notice_view, LAYOUT_NOTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.parent_handbook_fragment, LAYOUT_PARENTHANDBOOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.parent_handbook_view, LAYOUT_PARENTHANDBOOKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.parent_profile_fragment, LAYOUT_PARENTPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.student_profile_dialog_fragment, LAYOUT_STUDENTPROFILEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.student_profile_diloag_fragment_view, LAYOUT_STUDENTPROFILEDILOAGFRAGMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.student_profile_fragment, LAYOUT_STUDENTPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltarel.parent.R.layout.time_table_view, LAYOUT_TIMETABLEVIEW);
  }

  /**
   * Builds the binding for a single-root layout in three steps. The resource id is translated to a
   * local number, the root view's tag is checked against the one tag string that layout accepts,
   * and only then is the matching BindingImpl built from the given component and view. Example:
   * R.layout.news_view gives 23, so a view tagged "layout/news_view_0" yields a
   * NewsViewBindingImpl. The same view tagged "layout/notice_view_0" makes the call throw
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table reads back as 0. That skips the whole block and reaches the
    // final return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read and null-checked before the switch, so every known layout fails the same
      // way, with RuntimeException, when the root view carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and throws otherwise. A view tagged for a
      // different layout is therefore rejected even when the resource id passed in is known.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message includes the tag the view actually carried, which shows which tag reached
          // this layout.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNOUNCEMENTVIEW: {
          if ("layout/announcement_view_0".equals(tag)) {
            return new AnnouncementViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for announcement_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNUALCALENDARVIEW: {
          if ("layout/annual_calendar_view_0".equals(tag)) {
            return new AnnualCalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for annual_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNUALCALENDERFRAGMENT: {
          if ("layout/annual_calender_fragment_0".equals(tag)) {
            return new AnnualCalenderFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for annual_calender_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENT: {
          if ("layout/attendance_fragment_0".equals(tag)) {
            return new AttendanceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEVIEW: {
          if ("layout/attendance_view_0".equals(tag)) {
            return new AttendanceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_view is invalid. Received: " + tag);
        }
        // campus_details and campus_details_fragment are separate layouts with separate tags and
        // BindingImpl classes, and each case accepts only its own tag.
        case  LAYOUT_CAMPUSDETAILS: {
          if ("layout/campus_details_0".equals(tag)) {
            return new CampusDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPUSDETAILSFRAGMENT: {
          if ("layout/campus_details_fragment_0".equals(tag)) {
            return new CampusDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campus_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHALLANVIEW: {
          if ("layout/challan_view_0".equals(tag)) {
            return new ChallanViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for challan_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSWORKVIEW: {
          if ("layout/class_work_view_0".equals(tag)) {
            return new ClassWorkViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for class_work_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSWORKDETAILSFRAGMENT: {
          if ("layout/classwork_details_fragment_0".equals(tag)) {
            return new ClassworkDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for classwork_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDFRAGMENT: {
          if ("layout/dashboard_fragment_0".equals(tag)) {
            return new DashboardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
        }
        // This layout has its own tag and BindingImpl, apart from the dashboard_fragment case
        // above. A view tagged for one of the two dashboard layouts is rejected by the other's
        // case.
        case  LAYOUT_DASHBOARDFRAGMENTBHUKUM: {
          if ("layout/dashboard_fragment_bhukum_0".equals(tag)) {
            return new DashboardFragmentBhukumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_fragment_bhukum is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERITEMS: {
          if ("layout/drawer_items_0".equals(tag)) {
            return new DrawerItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_items is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWORKDETAILSFRAGMENT: {
          if ("layout/homework_details_fragment_0".equals(tag)) {
            return new HomeworkDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homework_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWORKVIEW: {
          if ("layout/homework_view_0".equals(tag)) {
            return new HomeworkViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homework_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEREQUESTDETAILSFRAGMENT: {
          if ("layout/leave_request_details_fragment_0".equals(tag)) {
            return new LeaveRequestDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_request_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEREQUESTVIEW: {
          if ("layout/leave_request_view_0".equals(tag)) {
            return new LeaveRequestViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_request_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTENANCEACTIVITY: {
          if ("layout/maintenance_activity_0".equals(tag)) {
            return new MaintenanceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for maintenance_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEDETAILSFRAGMENT: {
          if ("layout/message_details_fragment_0".equals(tag)) {
            return new MessageDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEVIEW: {
          if ("layout/message_view_0".equals(tag)) {
            return new MessageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSDETAILS: {
          if ("layout/news_details_0".equals(tag)) {
            return new NewsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_details is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSVIEW: {
          if ("layout/news_view_0".equals(tag)) {
            return new NewsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEDETAILSFRAGMENT: {
          if ("layout/notice_details_fragment_0".equals(tag)) {
            return new NoticeDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEVIEW: {
          if ("layout/notice_view_0".equals(tag)) {
            return new NoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PARENTHANDBOOKFRAGMENT: {
          if ("layout/parent_handbook_fragment_0".equals(tag)) {
            return new ParentHandbookFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_handbook_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARENTHANDBOOKVIEW: {
          if ("layout/parent_handbook_view_0".equals(tag)) {
            return new ParentHandbookViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_handbook_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PARENTPROFILEFRAGMENT: {
          if ("layout/parent_profile_fragment_0".equals(tag)) {
            return new ParentProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTPROFILEDIALOGFRAGMENT: {
          if ("layout/student_profile_dialog_fragment_0".equals(tag)) {
            return new StudentProfileDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_profile_dialog_fragment is invalid. Received: " + tag);
        }
        // The tag compared here must match, character for character, the key for this layout in
        // InnerLayoutIdLookup, because equals does an exact comparison.
        case  LAYOUT_STUDENTPROFILEDILOAGFRAGMENTVIEW: {
          if ("layout/student_profile_diloag_fragment_view_0".equals(tag)) {
            return new StudentProfileDiloagFragmentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_profile_diloag_fragment_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTPROFILEFRAGMENT: {
          if ("layout/student_profile_fragment_0".equals(tag)) {
            return new StudentProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_profile_fragment is invalid. Received: " + tag);
        }
        // Local number 33 is the highest value the table holds, so a new layout would take 34 and
        // need both a lookup entry and a case here.
        case  LAYOUT_TIMETABLEVIEW: {
          if ("layout/time_table_view_0".equals(tag)) {
            return new TimeTableViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_table_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. For every known id, the
    // matching case either returns a binding or throws before this line.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views. It returns null for a null or empty array
   * and reads the tag only from views[0]. For a known layout id it throws RuntimeException when
   * that tag is null. Its switch has no cases, so every other path ends at null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes first so that views[0] below cannot go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: an unknown id gives 0, skips the block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id through InnerLayoutIdLookup, and returns 0
   * for a null tag or one not in the map. Example: "layout/time_table_view_0" gives
   * R.layout.time_table_view, while "layout/time_table_view_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so this path never causes
    // InnerLayoutIdLookup to be initialized.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because unboxing the null returned for a missing key would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR field name for a bindable id, or null when the id has no entry, since
   * SparseArray.get yields null for a missing key. Example: 16 gives "news", and 23, one past the
   * last BR id, gives null. The first call is what initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports one further mapper, from the library's baseAdapters package. The list is sized for
   * that single entry, and a new mapper instance is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class that the JVM initializes, building its table, only on first access to sKeys. In
   * this class that access happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0 to 22 mirror the constants in BR one for one, and capacity 23 fits all of them. A BR
     * id added without a matching line here makes convertBrIdToString return null for it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Entry 0 is "_all", matching BR._all, and the named variables follow from 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "announcement");
      sKeys.put(2, "annualCalendar");
      sKeys.put(3, "apiService");
      sKeys.put(4, "attendance");
      sKeys.put(5, "campusDetails");
      sKeys.put(6, "challan");
      sKeys.put(7, "classwork");
      sKeys.put(8, "classworkDetails");
      sKeys.put(9, "dashboardModel");
      sKeys.put(10, "homework");
      sKeys.put(11, "homeworkDetails");
      sKeys.put(12, "leaveRequest");
      sKeys.put(13, "maintenance");
      sKeys.put(14, "messageDetails");
      sKeys.put(15, "messages");
      sKeys.put(16, "news");
      sKeys.put(17, "notice");
      sKeys.put(18, "noticeDetails");
      sKeys.put(19, "parent");
      sKeys.put(20, "parentHandbook");
      sKeys.put(21, "student");
      sKeys.put(22, "timeTable");
    }
  }

  /**
   * Holder class built on first use by getLayoutId. It inverts the tag checks in getDataBinder by
   * pairing each accepted tag string with its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 33 becomes a 64-slot
     * table that holds up to 48 entries before resizing. The 33 puts below therefore never trigger
     * a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key must equal the tag compared in the matching getDataBinder case. Otherwise
      // getLayoutId returns an id whose views getDataBinder then rejects, or a valid tag maps to
      // 0.
      sKeys.put("layout/activity_main_0", com.raltarel.parent.R.layout.activity_main);
      sKeys.put("layout/announcement_view_0", com.raltarel.parent.R.layout.announcement_view);
      sKeys.put("layout/annual_calendar_view_0", com.raltarel.parent.R.layout.annual_calendar_view);
      sKeys.put("layout/annual_calender_fragment_0", com.raltarel.parent.R.layout.annual_calender_fragment);
      sKeys.put("layout/attendance_fragment_0", com.raltarel.parent.R.layout.attendance_fragment);
      sKeys.put("layout/attendance_view_0", com.raltarel.parent.R.layout.attendance_view);
      sKeys.put("layout/campus_details_0", com.raltarel.parent.R.layout.campus_details);
      sKeys.put("layout/campus_details_fragment_0", com.raltarel.parent.R.layout.campus_details_fragment);
      sKeys.put("layout/challan_view_0", com.raltarel.parent.R.layout.challan_view);
      sKeys.put("layout/class_work_view_0", com.raltarel.parent.R.layout.class_work_view);
      sKeys.put("layout/classwork_details_fragment_0", com.raltarel.parent.R.layout.classwork_details_fragment);
      sKeys.put("layout/dashboard_fragment_0", com.raltarel.parent.R.layout.dashboard_fragment);
      sKeys.put("layout/dashboard_fragment_bhukum_0", com.raltarel.parent.R.layout.dashboard_fragment_bhukum);
      sKeys.put("layout/drawer_items_0", com.raltarel.parent.R.layout.drawer_items);
      sKeys.put("layout/homework_details_fragment_0", com.raltarel.parent.R.layout.homework_details_fragment);
      sKeys.put("layout/homework_view_0", com.raltarel.parent.R.layout.homework_view);
      sKeys.put("layout/leave_request_details_fragment_0", com.raltarel.parent.R.layout.leave_request_details_fragment);
      sKeys.put("layout/leave_request_view_0", com.raltarel.parent.R.layout.leave_request_view);
      sKeys.put("layout/maintenance_activity_0", com.raltarel.parent.R.layout.maintenance_activity);
      sKeys.put("layout/message_details_fragment_0", com.raltarel.parent.R.layout.message_details_fragment);
      sKeys.put("layout/message_view_0", com.raltarel.parent.R.layout.message_view);
      sKeys.put("layout/news_details_0", com.raltarel.parent.R.layout.news_details);
      sKeys.put("layout/news_view_0", com.raltarel.parent.R.layout.news_view);
      sKeys.put("layout/notice_details_fragment_0", com.raltarel.parent.R.layout.notice_details_fragment);
      sKeys.put("layout/notice_view_0", com.raltarel.parent.R.layout.notice_view);
      sKeys.put("layout/parent_handbook_fragment_0", com.raltarel.parent.R.layout.parent_handbook_fragment);
      sKeys.put("layout/parent_handbook_view_0", com.raltarel.parent.R.layout.parent_handbook_view);
      sKeys.put("layout/parent_profile_fragment_0", com.raltarel.parent.R.layout.parent_profile_fragment);
      sKeys.put("layout/profile_fragment_0", com.raltarel.parent.R.layout.profile_fragment);
      sKeys.put("layout/student_profile_dialog_fragment_0", com.raltarel.parent.R.layout.student_profile_dialog_fragment);
      sKeys.put("layout/student_profile_diloag_fragment_view_0", com.raltarel.parent.R.layout.student_profile_diloag_fragment_view);
      sKeys.put("layout/student_profile_fragment_0", com.raltarel.parent.R.layout.student_profile_fragment);
      sKeys.put("layout/time_table_view_0", com.raltarel.parent.R.layout.time_table_view);
    }
  }
}
