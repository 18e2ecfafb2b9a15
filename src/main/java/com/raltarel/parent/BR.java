/*
 * Gives each bindable variable name a fixed int id, from 0 for _all up to 22 for timeTable.
 * InnerBrLookup in DataBinderMapperImpl maps these same ids back to their names, so the two lists
 * must change together.
 */
package com.raltarel.parent;

public class BR {
  /**
   * Id 0 is held by _all, so the named variables start at 1.
   */
  public static final int _all = 0;

  public static final int announcement = 1;

  public static final int annualCalendar = 2;

  public static final int apiService = 3;

  public static final int attendance = 4;

  public static final int campusDetails = 5;

  public static final int challan = 6;

  public static final int classwork = 7;

  public static final int classworkDetails = 8;

  public static final int dashboardModel = 9;

  public static final int homework = 10;

  public static final int homeworkDetails = 11;

  public static final int leaveRequest = 12;

  public static final int maintenance = 13;

  public static final int messageDetails = 14;

  public static final int messages = 15;

  public static final int news = 16;

  public static final int notice = 17;

  public static final int noticeDetails = 18;

  public static final int parent = 19;

  public static final int parentHandbook = 20;

  public static final int student = 21;

  public static final int timeTable = 22;
}
