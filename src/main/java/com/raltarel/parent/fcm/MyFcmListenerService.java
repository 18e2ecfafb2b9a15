/*
 * Receives Firebase messages whose data carries a JSON "message" string, turns each into a stored
 * notification, and records refreshed tokens. Type "custom" goes straight to
 * NotificationStore.saveCustomNotification. Other types first work out which of the device's
 * students are addressed, then build a heading and pass everything to storeAndDisplayNotification.
 * That method saves the notification and, with the app in the foreground, sends a
 * "pushNotification" intent. The assignmentState field carries the result of the receiver-type
 * step into the heading step of the same call.
 */
package com.raltarel.parent.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raltarel.parent.util.WebUtil;

import d6.ProfileRepository;

import e6.LeaveRequest;

import f6.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * 0 lets the heading name the recipients. Each non-custom message starts at 0. Only group
     * messages set this to 1, when there is more than one name.
     */
    private int assignmentState;

    /**
     * Uploads the FCM token through WebUtil; onNewToken calls it after saving the new token.
     */
    private void refreshWebSession() {
        WebUtil.uploadFcmToken(this);
    }

    /**
     * Saves the notification with the current time, then sends the intent through g0.a_2 only when
     * NotificationStore reports the app is not in the background; in the background the
     * notification is only saved.
     */
    private void storeAndDisplayNotification(final String notificationId, final String title,
                                             final String body, String type,
                                             String assignedIds, String schoolYearId,
                                             String subjectName) {

        String timeStamp = Long.valueOf(System.currentTimeMillis()).toString();
        new NotificationStore(getApplicationContext()).saveNotification(body, title,
                timeStamp, type, notificationId, assignedIds, schoolYearId, subjectName);

        if (!NotificationStore.isAppInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent("pushNotification");
            g0.a_2.b(this).d(pushNotification);
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("jdoe", remoteMessage.toString());
        Log.e("jdoe", "---------------");
        Log.e("jdoe", remoteMessage.getData().toString());
        // These stay empty unless a switch case sets them; cbody and ilink are filled only for
        // app_update.
        String assignedTo = "",cbody = "", assignedIds =  "", ctitle = "", csubject = "", ilink = "";
        JSONObject jsonObjNotification;
        JSONArray assignedById;
        try {
                // A missing or malformed "message" entry, or any missing key read with getString
                // or getJSONArray, throws and lands in the outer catch, so nothing is stored.
                jsonObjNotification = new JSONObject(remoteMessage.getData().get("message"));
                String typeN =  jsonObjNotification.getString("type");

            Log.e("jdoe", jsonObjNotification.toString());

            // Matched without regard to case, while the type switch below compares exactly.
            if(typeN.equalsIgnoreCase("custom")){

                String title = jsonObjNotification.getString("title");
                String subject = jsonObjNotification.getString("subject");
                String isApproved = jsonObjNotification.getString("is_approved");

                NotificationStore notificationStore = new NotificationStore(getApplicationContext());
                // Custom messages are saved without a timestamp or a foreground intent, and return
                // before any receiver handling.
                notificationStore.saveCustomNotification(title, subject, isApproved);

                return;
            }else {
                String notificationUrl = "";
                String title = "";
                // receiver_type and assigned_to_student_id are required for every non-custom type,
                // app_update included.
                String receiverType = jsonObjNotification.getString("receiver_type");


                ProfileRepository profileRepository = new ProfileRepository(getApplicationContext());
                ArrayList<LeaveRequest> listStudents = profileRepository.getStudentList();

                assignedById = jsonObjNotification.getJSONArray("assigned_to_student_id");
                String filterStudentIds = "";

                // Keeps only the payload ids that belong to a student in the local profile list,
                // in payload order, joined by commas. Example: ids [12, 7, 30] with local students
                // 7 and 12 give "12,7". An empty array or no match gives "", and a repeated
                // payload id appears again in the result.
                if (assignedById.length() != 0) {
                    StringBuilder studentIdBuilder = new StringBuilder();
                    for (int i = 0; i < assignedById.length(); ++i) {
                        for (int j = 0; j < listStudents.size(); ++j) {
                            if (assignedById.getInt(i) == listStudents.get(j).getStudentId()) {
                                if (studentIdBuilder.length() == 0) {
                                    // The first match starts the builder; later ones are prefixed
                                    // by a comma.
                                    studentIdBuilder = new StringBuilder(String.valueOf(assignedById.getInt(i)));
                                } else {
                                    studentIdBuilder.append(",");
                                    studentIdBuilder.append(String.valueOf(assignedById.getInt(i)));
                                }
                            }
                        }
                    }
                    filterStudentIds = studentIdBuilder.toString();
                }

                // Reset for every non-custom message because the field outlives a single call.
                assignmentState = 0;
                if (receiverType.equals("individual")) {
                    // With one student on the device, that student's name is the title whatever
                    // the payload lists.
                    if (listStudents.size() == 1) {
                        title = listStudents.get(0).getStudentName();
                    } else {
                        // If assigned_to is missing, the title stays empty and the heading reads
                        // "... added for ''".
                        try {
                            assignedById = jsonObjNotification.getJSONArray("assigned_to");
                            if (assignedById.length() == 1) {
                                title = assignedById.getString(0);
                            } else {
                                // Example: assigned_to ["X", "Y"] with local names [Y, X, Z]. "X"
                                // matches index 1 and "Y" matches index 0, so the indices are [1,
                                // 0] and the title is "X , Y", in payload order. Names absent from
                                // the local list are dropped.
                                ArrayList<Integer> selectedIndexList = new ArrayList<>();
                                for (int i = 0; i < assignedById.length(); ++i) {
                                    for (int j = 0; j < listStudents.size(); ++j) {
                                        // Names must match exactly, and each student is listed
                                        // only once.
                                        if (listStudents.get(j).getStudentName().equals(assignedById.getString(i))
                                                && !selectedIndexList.contains(j)) {
                                            selectedIndexList.add(j);
                                        }
                                    }
                                }

                                StringBuilder titleBuilder = new StringBuilder();
                                for (int index : selectedIndexList) {
                                    if (titleBuilder.toString().equals("")) {
                                        titleBuilder = new StringBuilder(listStudents.get(index).getStudentName());
                                    } else {
                                        titleBuilder.append(" , ");
                                        titleBuilder.append(listStudents.get(index).getStudentName());
                                    }
                                }

                                title = titleBuilder.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (receiverType.equals("group")) {
                    try {
                        assignmentState = 0;
                        JSONArray names = jsonObjNotification.getJSONArray("assigned_to");
                        if (names.length() == 1)
                            title = names.getString(0);
                        else
                            assignmentState += 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // title and subject are required for every non-custom type.
                ctitle = jsonObjNotification.getString("title");
                csubject = jsonObjNotification.getString("subject");

                // Each case picks the id key for notificationUrl and a heading; an unlisted type
                // returns without storing anything.
                switch (typeN) {
                    case "homework":
                        notificationUrl = jsonObjNotification.getString("homework_id");
                        assignedTo = assignmentState == 0 ?
                                "New Homework added for '" + title + "'" : "New Homework added";
                        assignedIds = filterStudentIds;
                        break;
                    case "classwork":
                        notificationUrl = jsonObjNotification.getString("classwork_id");
                        assignedTo = assignmentState == 0 ?
                                "New Classwork added for '" + title + "'" : "New Classwork added";
                        assignedIds = filterStudentIds;
                        break;
                    case "notice":
                        notificationUrl = jsonObjNotification.getString("notice_id");
                        assignedTo = assignmentState == 0 ?
                                "New Notice added for '" + title + "'" : "New Notice added";
                        // Notices and activities store their title as the subject.
                        csubject = ctitle;
                        assignedIds = filterStudentIds;
                        break;
                    case "activity":
                        notificationUrl = jsonObjNotification.getString("activity_id");
                        assignedTo = assignmentState == 0 ?
                                "New Activity added for '" + title + "'" : "New Activity added";
                        csubject = ctitle;
                        assignedIds = filterStudentIds;
                        break;
                    case "message":
                        notificationUrl = jsonObjNotification.getString("message_id");
                        assignedTo = assignmentState == 0 ?
                                "New Message added for '" + title + "'" : "New Message added";
                        assignedIds = filterStudentIds;
                        break;
                    case "leaverequest":
                        // Only "1" and "2" set a heading; any other value stores an empty heading.
                        // These headings always include the title and ignore assignmentState.
                        String isApproved = jsonObjNotification.getString("is_approved");
                        notificationUrl = jsonObjNotification.getString("request_id");
                        if (isApproved.equals("1")) {
                            assignedTo = "Leave Request approved for '" + title + "'";
                        } else if (isApproved.equals("2")) {
                            assignedTo = "Leave Request cancelled for '" + title + "'";
                        }
                        assignedIds = filterStudentIds;
                        break;
                    case "app_update":
                        // App updates use "0" for both the id and the assigned ids. The heading
                        // comes from title, cbody from subject, csubject from assigned_to, and the
                        // image link from image_url.
                        assignedIds = "0";
                        assignedTo = jsonObjNotification.getString("title");
                        cbody = jsonObjNotification.getString("subject");
                        csubject = jsonObjNotification.getString("assigned_to");
                        ilink = jsonObjNotification.getString("image_url");
                        notificationUrl = "0";
                        break;
                    default:
                        return;
                }
                // Arguments are positional: csubject fills the title parameter, the heading fills
                // body, ilink fills schoolYearId and cbody fills subjectName.
                storeAndDisplayNotification(notificationUrl, csubject, assignedTo, typeN, assignedIds, ilink, cbody);
            }
        }catch (Exception e) {
            // Malformed notifications are ignored
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SessionManager.getInstance(this).setFcmToken(token);
        refreshWebSession();
    }

}
