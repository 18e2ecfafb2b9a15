/*
 * Shows one message thread for a parent: the root message first, then its replies, with a reply
 * box and optional file attachments. onActivityCreated picks the source from the "type" argument.
 * "fetch" posts the message ID to the details endpoint and builds a MessageItem, while "load"
 * takes a serialized MessageItem. Both then call loadReplies, which appends to the shared messages
 * list. A reply is validated in onClick and posted by sendReply. On success the thread is reloaded
 * at once when there are no attachments; otherwise an AttachmentUploadTask runs first and
 * UploadHandler reloads when it reports back. A local "childSwitchNotification" receiver,
 * registered from onStart to onStop, pops this screen.
 */
package com.raltarel.parent.fragments;

import adapters.AttachmentsAdapter;
import adapters.MessageListAdapter;
import models.MessageItem;
import session.SessionManager;
import tasks.AttachmentUploadTask;
import utils.FilePathResolver;
import utils.InputValidator;
import utils.NetworkUtil;
import network.VolleySingleton;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltarel.parent.MainActivity;
import com.raltarel.parent.R;
import com.raltarel.parent.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMessageDetails extends Fragment implements View.OnClickListener
{
	/**
	 * Set only on the "fetch" path; it is sent as dataId and then passed to loadReplies. On the
	 * "load" path it stays empty and the root message's own ID is used instead.
	 */
	private String messageId = "";
	/**
	 * messagesView lists the thread; attachmentsView is the horizontal strip of picked files
	 * waiting to be sent with the next reply.
	 */
	private RecyclerView messagesView, attachmentsView;
	private MessageListAdapter messagesAdapter;
	private EditText replyEditText;
	private LinearLayout replyLayout;
	private TextView noDetailsText;
	private RelativeLayout loadingLayout, infoLayout;
	/**
	 * Backing list shared by reference with messagesAdapter. Index 0 holds the root message and
	 * replies follow in server order. Reload paths clear it and re-add the root before calling
	 * loadReplies.
	 */
	private ArrayList<MessageItem> messages;
	/**
	 * Local paths from the file picker, shared with attachmentsAdapter. They become item_file[]
	 * upload entries and are cleared only after the upload handler gets a result.
	 */
	private ArrayList<String> attachmentPaths;
	private AttachmentsAdapter attachmentsAdapter;
	/**
	 * Root message of the thread. Replies are posted against its ID, and loadReplies reads its
	 * assignee and read flag.
	 */
	private MessageItem message;
	/**
	 * Held in a field so the response and error callbacks of sendReply can dismiss it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Built in setUpViews; it only becomes live while registered between onStart and onStop.
	 */
	private BroadcastReceiver switchReceiver;

	// Endpoint URLs are supplied by the native library
	static { System.loadLibrary("native-lib"); }
	/**
	 * Each native method returns the URL for one POST: the replies list here, then message
	 * details, reply posting and the attachment upload.
	 */
	private static native String getMessagesWithReplies();
	private static native String getMessageDetails();
	private static native String postMessageReplyUrl();
	private static native String uploadMessageDetailsAttachment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.lay_fragment_message_details, container, false);
		setHasOptionsMenu(true);
		// An empty listener still makes the root view clickable, so taps on blank areas are
		// consumed here instead of reaching views beneath it.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {}
		});
		setUpViews(view);
		return view;
	}

	private void setUpViews(View view)
	{
		messagesView = (RecyclerView) view.findViewById(R.id.recyclerViewMessages);
		replyEditText = (EditText) view.findViewById(R.id.editTextReply);
		replyLayout = (LinearLayout) view.findViewById(R.id.linearLayoutReply);
		attachmentsView = (RecyclerView) view.findViewById(R.id.recyclerViewAttachments);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoadingProgressBar);
		infoLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutInfo);
		noDetailsText = (TextView) view.findViewById(R.id.textViewNoDetailsFound);
		ImageView attachmentButton = (ImageView) view.findViewById(R.id.imageViewAttachment);
		ImageView replyButton = (ImageView) view.findViewById(R.id.imageViewReply);
		attachmentButton.setOnClickListener(this);
		replyButton.setOnClickListener(this);
		messages = new ArrayList<>();
		// The adapter keeps a reference to messages, so later additions show only after
		// notifyDataSetChanged.
		messagesAdapter = new MessageListAdapter(getActivity(), messages);
		LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
		recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		messagesView.setLayoutManager(recyclerViewLayoutManager);
		messagesView.setAdapter(messagesAdapter);
		attachmentPaths = new ArrayList<>();
		attachmentsAdapter = new AttachmentsAdapter(getActivity(), attachmentPaths);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Picked attachments scroll sideways in a single row under the reply box.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		attachmentsView.setLayoutManager(layoutManager);
		attachmentsView.setAdapter(attachmentsAdapter);
		try
		{
			switchReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					if (intent.getAction() != null)
					{
						if (intent.getAction().equals("childSwitchNotification"))
						{
							// Leaves this screen once another child is selected, so a thread from
							// the previous child is not left open.
							if (getActivity() != null) getActivity().onBackPressed();
						}
					}
				}
			};
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		try
		{
			Bundle arguments = getArguments();
			if (arguments != null)
			{
				// If type is missing or is neither "fetch" nor "load", nothing is loaded and the
				// list stays empty.
				String type = arguments.getString("type");
				if (type != null)
				{
					if (type.equalsIgnoreCase("fetch"))
					{
						messageId = arguments.getString("messageID");
						loadMessageDetails();
					}
					else if (type.equalsIgnoreCase("load"))
					{
						// getSerializable returns null when the key is absent; showPassedMessage
						// then does nothing.
						message = (MessageItem) getArguments().getSerializable("message");
						showPassedMessage();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction("childSwitchNotification");
			// Paired with the unregister in onStop, so the receiver is active only while this
			// fragment is started.
			if (getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).registerReceiver(switchReceiver, filter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		try
		{
			if (getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(switchReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// Hides the activity's message filter items, which do not apply to a single thread.
		menu.setGroupVisible(R.id.menu_message_filter, false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (getActivity() != null) ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.toolbar_title_messages));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker can return a null intent or no data; in either case nothing is added.
		Uri uri = null;
		if (intent != null) uri = intent.getData();
		// Request code 1 is the one pickAttachment passes to startActivityForResult.
		if (requestCode == 1 && uri != null)
		{
			try
			{
				String filePath = FilePathResolver.getPath(getActivity(), uri);
				// No duplicate check: picking the same file twice adds two entries and uploads it
				// twice.
				attachmentPaths.add(filePath);
				attachmentsView.setVisibility(View.VISIBLE);
				attachmentsAdapter.notifyDataSetChanged();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imageViewAttachment:
				// On API 23 and above without storage permission this tap only asks the activity
				// for permission; the picker opens on a later tap once permission is granted.
				if (Build.VERSION.SDK_INT >= 23 && !SessionManager.getInstance(getActivity()).isStoragePermissionGranted())
				{
					if (getActivity() != null) ((MainActivity) getActivity()).requestPermission();
				}
				else pickAttachment();
				break;
			case R.id.imageViewReply:
				// isReplyValid shows its own toast when it fails, so nothing more is needed here.
				if (isReplyValid())
				{
					// When offline the typed text is left in the field so the user can retry.
					if (NetworkUtil.getNetworkStatus(getActivity()) == NetworkUtil.NO_CONNECTION)
					{
						if (getActivity() != null) ((MainActivity) getActivity()).showSnackbar(getResources().getString(R.string.internet_connection_error));
					}
					else
					{
						// Posts against the root message's ID, which is set on both the fetch and
						// load paths.
						sendReply(message.getMessageId(), replyEditText.getText().toString());
						// The field is cleared right after the request is queued, so the text is
						// not restored if the send fails.
						replyEditText.setText("");
					}
				}
				break;
		}
	}

	private void pickAttachment()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setType("*/*");
		startActivityForResult(intent, 1);
	}

	/**
	 * Receives the AttachmentUploadTask result on the thread that created it; it is created inside
	 * the reply response callback. Any non-null JSONObject in message.obj is treated as success,
	 * and the status inside it is not inspected.
	 */
	class UploadHandler extends Handler
	{
		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			try
			{
				JSONObject responseJson = (JSONObject) message.obj;
				if (responseJson != null)
				{
					// Empties the pending attachments so they are not sent again with the next
					// reply.
					attachmentPaths.clear();
					attachmentsAdapter.notifyDataSetChanged();
					attachmentsView.setVisibility(View.INVISIBLE);
					if (getActivity() != null) ((MainActivity) getActivity()).showSnackbar(getResources().getString(R.string.message_reply_sent));
					// Rebuilds the list with only the root message, because loadReplies appends
					// and would otherwise duplicate replies.
					messages.clear();
					messages.add(FragmentMessageDetails.this.message);
					messagesAdapter.notifyDataSetChanged();
					// The info panel stays hidden until loadReplies shows it again after a
					// successful load.
					infoLayout.setVisibility(View.GONE);
					loadReplies(FragmentMessageDetails.this.message.getMessageId());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void loadMessageDetails()
	{
		loadingLayout.setVisibility(View.VISIBLE);
		// The loading overlay is hidden again on each path in the listener, the catch block and
		// the error listener.
		StringRequest messageDetailsRequest = new StringRequest(Request.Method.POST, getMessageDetails(), new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					final JSONObject responseJson = new JSONObject(response);
					// getBoolean throws when "status" is missing or not boolean, which falls into
					// the catch and shows the no-details state.
					boolean status = responseJson.getBoolean("status");
					if (status)
					{
						JSONArray dataArray = responseJson.getJSONArray("data");
						// An empty data array hides the reply box but still goes on to load
						// replies for messageId.
						if (dataArray.length() != 0)
						{
							message = new MessageItem();
							// Only the first element is used; any other entries in data are
							// ignored.
							JSONObject dataObject = dataArray.getJSONObject(0);
							if (dataObject.has("id")) message.setMessageId(dataObject.getString("id"));
							if (dataObject.has("message_text")) message.setMessageText(dataObject.getString("message_text"));
							if (dataObject.has("created_on")) message.setCreatedOn(dataObject.getString("created_on"));
							if (dataObject.has("sent_by")) message.setSentBy(dataObject.getString("sent_by"));
							if (dataObject.has("assigned_to")) message.setAssignedTo(dataObject.getString("assigned_to"));
							if (dataObject.has("user_image_url")) message.setUserImageUrl(dataObject.getString("user_image_url"));
							if (dataObject.has("comments_count")) message.setCommentsCount(dataObject.getString("comments_count"));
							// is_reply_allowed comes as a string; a non-numeric value throws
							// NumberFormatException and ends in the catch's no-details state.
							if (dataObject.has("is_reply_allowed")) message.setReplyAllowed(Integer.parseInt(dataObject.getString("is_reply_allowed")));
							if (dataObject.has("is_read")) message.setRead(dataObject.getString("is_read"));
							if (dataObject.has("subject")) message.setSubject(dataObject.getString("subject"));
							// Each attachment needs both attachment_url and file_size, so the two
							// lists stay parallel: entry k in sizes belongs to URL k.
							if (dataObject.has("attachments"))
							{
								JSONArray attachments = dataObject.getJSONArray("attachments");
								ArrayList<String> attachmentUrls = new ArrayList<>();
								ArrayList<String> attachmentSizes = new ArrayList<>();
								if (attachments.length() != 0)
								{
									for (int k = 0; k < attachments.length(); k++)
									{
										JSONObject attachmentObject = attachments.getJSONObject(k);
										attachmentUrls.add(attachmentObject.getString("attachment_url"));
										attachmentSizes.add(attachmentObject.getString("file_size"));
									}
								}
								message.setAttachmentUrls(attachmentUrls);
								message.setFileSizes(attachmentSizes);
							}
							// No notify here; loadReplies calls notifyDataSetChanged once replies
							// are added.
							messages.add(message);
							if (message.getReplyAllowed() == 0) replyLayout.setVisibility(View.GONE);
						}
						else replyLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.INVISIBLE);
						// Chained after the details response so the root message sits at index 0
						// before any reply is appended.
						loadReplies(messageId);
					}
					else
					{
						// A false status hides the list and reply box and shows the no-details
						// text instead.
						messagesView.setVisibility(View.GONE);
						noDetailsText.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.INVISIBLE);
						replyLayout.setVisibility(View.GONE);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					messagesView.setVisibility(View.GONE);
					noDetailsText.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.INVISIBLE);
					replyLayout.setVisibility(View.GONE);
					if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				messagesView.setVisibility(View.GONE);
				noDetailsText.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.INVISIBLE);
				replyLayout.setVisibility(View.GONE);
				if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<>();
				// studentId is converted with String.valueOf because the form body takes only
				// string values.
				params.put("token", SessionManager.getInstance(getActivity()).getToken());
				params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
				params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
				params.put("type", "parent");
				params.put("dataId", messageId);
				params.put("dataType", "message");
				return params;
			}
		};
		// 15000 ms timeout, one retry, backoff 1.0. Volley grows the timeout by 15000 × 1.0, so
		// the retry waits up to 30 s, about 45 s in all.
		messageDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		VolleySingleton.getInstance(getActivity()).getRequestQueue().add(messageDetailsRequest);
	}

	private void showPassedMessage()
	{
		// A null message leaves the screen blank with no error shown.
		if (message != null)
		{
			if (message.getReplyAllowed() == 0) replyLayout.setVisibility(View.GONE);
			// When offline the list is hidden instead of showing the passed message alone, and no
			// replies request is made.
			if (NetworkUtil.getNetworkStatus(getActivity()) != NetworkUtil.NO_CONNECTION)
			{
				messages.add(message);
				messagesAdapter.notifyDataSetChanged();
				loadReplies(message.getMessageId());
			}
			else
			{
				messagesView.setVisibility(View.GONE);
				noDetailsText.setVisibility(View.VISIBLE);
				replyLayout.setVisibility(View.GONE);
				if (getActivity() != null) ((MainActivity) getActivity()).showSnackbar(getResources().getString(R.string.internet_connection_error));
			}
		}
	}

	public boolean isReplyValid()
	{
		if (!replyEditText.getText().toString().isEmpty())
		{
			// Text that fails either InputValidator check (a result of 0) is wiped, and the user
			// gets the same toast as for empty input.
			if (InputValidator.checkLength(replyEditText.getText().toString()) == 0 || InputValidator.checkCharacters(replyEditText.getText().toString()) == 0) replyEditText.setText("");
			else return true;
		}
		Toast.makeText(getActivity(), getResources().getString(R.string.enter_message), Toast.LENGTH_SHORT).show();
		return false;
	}

	public void sendReply(final String messageId, final String messageText)
	{
		try
		{
			if (getActivity() != null)
			{
				// Hides the keyboard for whichever view has focus; with no focused view the
				// keyboard is left alone.
				View view = getActivity().getCurrentFocus();
				if (view != null) ((MainActivity) getActivity()).hideKeyboard(getActivity(), view.getWindowToken());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Indeterminate is false and cancelable is false, so the user cannot dismiss it while the
		// request runs.
		progressDialog = ProgressDialog.show(getActivity(), "Sending Reply", "Please Wait...", false, false);
		StringRequest sendReplyRequest = new StringRequest(Request.Method.POST, postMessageReplyUrl(), new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject responseJson = new JSONObject(response);
					boolean status = responseJson.getBoolean("status");
					if (status)
					{
						// With no attachments the send is complete, so the thread is rebuilt and
						// reloaded at once.
						if (attachmentPaths.size() == 0)
						{
							if (progressDialog != null) progressDialog.dismiss();
							((MainActivity) getActivity()).showSnackbar(getResources().getString(R.string.message_reply_sent));
							messages.clear();
							messages.add(message);
							messagesAdapter.notifyDataSetChanged();
							infoLayout.setVisibility(View.GONE);
							loadReplies(message.getMessageId());
						}
						else
						{
							// The dialog closes before the upload starts; the upload's outcome
							// reaches UploadHandler.
							if (progressDialog != null) progressDialog.dismiss();
							ArrayList<NameValuePair> params = new ArrayList<>();
							// The server's replyId ties the uploaded files to the reply just
							// created; a response without it throws and reaches the catch.
							params.add(new BasicNameValuePair("replyId", responseJson.getString("replyId")));
							params.add(new BasicNameValuePair("schoolId", SessionManager.getInstance(getActivity()).getSchoolId()));
							params.add(new BasicNameValuePair("parentId", SessionManager.getInstance(getActivity()).getParentId()));
							params.add(new BasicNameValuePair("token", SessionManager.getInstance(getActivity()).getToken()));
							params.add(new BasicNameValuePair("type", "parent"));
							// Every path is added under the same "item_file[]" key, giving one
							// repeated field per file; for example two picked files add two
							// item_file[] pairs.
							for (int k = 0; k < attachmentPaths.size(); k++) params.add(new BasicNameValuePair("item_file[]", attachmentPaths.get(k)));
							new AttachmentUploadTask(getActivity(), uploadMessageDetailsAttachment(), params, new UploadHandler()).execute();
						}
					}
					else if (progressDialog != null) progressDialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if (progressDialog != null) progressDialog.dismiss();
					if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				if (progressDialog != null) progressDialog.dismiss();
				if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance(getActivity()).getToken());
				params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
				// userSenderId is filled with the parent ID, the same value as parentId.
				params.put("userSenderId", SessionManager.getInstance(getActivity()).getParentId());
				params.put("messageText", messageText);
				params.put("messageId", messageId);
				params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
				params.put("type", "parent");
				return params;
			}
		};
		// Same timing as the details request: 15 s, then one retry of up to 30 s.
		sendReplyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		VolleySingleton.getInstance(getActivity()).getRequestQueue().add(sendReplyRequest);
	}

	public void loadReplies(final String messageId)
	{
		// Replies are appended to messages, so each caller clears the list and re-adds the root
		// first; calling this twice without doing that duplicates replies.
		loadingLayout.setVisibility(View.VISIBLE);
		StringRequest repliesRequest = new StringRequest(Request.Method.POST, getMessagesWithReplies(), new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject responseJson = new JSONObject(response);
					boolean status = responseJson.getBoolean("status");
					if (status)
					{
						JSONArray repliesArray = responseJson.getJSONArray("replies");
						// Broadcast even when the count is 0, carrying the message ID and the
						// number of replies for any local listener of that action.
						Intent commentsIntent = new Intent("postCommentNotification");
						commentsIntent.putExtra("messageId", messageId);
						commentsIntent.putExtra("comments", repliesArray.length());
						if (getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(commentsIntent);
						if (repliesArray.length() != 0)
						{
							for (int k = 0; k < repliesArray.length(); k++)
							{
								JSONObject replyObject = repliesArray.getJSONObject(k);
								MessageItem newMessage = new MessageItem();
								// Every field is read with getString, so a missing key throws and
								// skips the rest. Replies added before it stay in the list, but
								// the notify below is also skipped.
								newMessage.setId(replyObject.getString("id"));
								newMessage.setMessageId(replyObject.getString("message_id"));
								newMessage.setMessageText(replyObject.getString("message_text"));
								newMessage.setCreatedOn(replyObject.getString("created_on"));
								newMessage.setSentBy(replyObject.getString("replied_by"));
								// Replies carry no assignee of their own, so the root message's
								// value is copied onto each.
								newMessage.setAssignedTo(message.getAssignedTo());
								newMessage.setUserImageUrl(replyObject.getString("user_image_url"));
								// Replies are shown with a comment count of "0".
								newMessage.setCommentsCount("0");
								// Unlike the details response, reply attachments are read from
								// "attachment_urls" with a "url" key; sizes again stay parallel to
								// URLs.
								JSONArray attachmentArray = replyObject.getJSONArray("attachment_urls");
								ArrayList<String> attachmentUrls = new ArrayList<>();
								ArrayList<String> attachmentSizes = new ArrayList<>();
								if (attachmentArray.length() != 0)
								{
									for (int i = 0; i < attachmentArray.length(); i++)
									{
										JSONObject attachmentObject = attachmentArray.getJSONObject(i);
										attachmentUrls.add(attachmentObject.getString("url"));
										attachmentSizes.add(attachmentObject.getString("file_size"));
									}
								}
								newMessage.setAttachmentUrls(attachmentUrls);
								newMessage.setFileSizes(attachmentSizes);
								messages.add(newMessage);
							}
						}
					}
					// Runs even when status is false, so the root message added earlier still
					// appears.
					messagesAdapter.notifyDataSetChanged();
					loadingLayout.setVisibility(View.INVISIBLE);
					infoLayout.setVisibility(View.VISIBLE);
					// Marks the root message read only when its flag is "0" and the device is
					// online; a failure to mark it does not block the thread.
					if (message.getIsRead().equalsIgnoreCase("0") && NetworkUtil.getNetworkStatus(getActivity()) != NetworkUtil.NO_CONNECTION) WebUtil.markEntityAsRead(getActivity(), message.getMessageId(), "5");
				}
				catch(Exception e)
				{
					e.printStackTrace();
					loadingLayout.setVisibility(View.INVISIBLE);
					if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				// A failed replies request leaves whatever is already in the list on screen and
				// keeps the info panel as it was.
				loadingLayout.setVisibility(View.INVISIBLE);
				if (getActivity() != null) Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				// The replies request sends no dataId or dataType, only the message ID and the
				// session's identity fields.
				Map<String, String> params = new HashMap<>();
				params.put("token", SessionManager.getInstance(getActivity()).getToken());
				params.put("parentId", SessionManager.getInstance(getActivity()).getParentId());
				params.put("messageId", messageId);
				params.put("studentId", String.valueOf(SessionManager.getInstance(getActivity()).getStudentId()));
				params.put("type", "parent");
				return params;
			}
		};
		repliesRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		VolleySingleton.getInstance(getActivity()).getRequestQueue().add(repliesRequest);
	}
}
