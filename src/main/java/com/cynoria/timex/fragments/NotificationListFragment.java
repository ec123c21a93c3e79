/*
 * Lists the signed-in user's notifications in a RecyclerView. init sets up the adapter over a
 * shared list and fetches notifications from the server with the user's email and stored token.
 * Each non-empty response replaces the list's contents and, in DrawerActivity, updates the unread
 * badge from the first item. While resumed, a local broadcast receiver refetches on a push
 * notification or replaces the list from JSON sent by a service. Tapping a row opens
 * NotificationActivity with that row's details and posts the row's id to an update call, whose
 * reply refreshes the list again.
 */
package com.cynoria.timex.fragments;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.NotificationActivity;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.adapter.NotificationListAdapter;
import com.cynoria.timex.listners.ClickListener;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.listners.RecyclerTouchListener;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.Notification;
import com.cynoria.timex.models.response.Notifications;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.models.response.WarrantySucess;
import com.cynoria.timex.retro_controller.RetroResponseListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tvshowmessage)
    TextView tvShowmessage;

    private NotificationListAdapter adapter;
    /**
     * Given to the adapter at creation and refreshed in place with clear and addAll, never
     * reassigned, so the instance the adapter was given is the one that changes.
     */
    private ArrayList<Notification> list;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Built in onActivityCreated and registered only between onResume and onPause; the fragment
     * lifecycle runs onActivityCreated first, so a null receiver is never registered.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    NotificationManager notificationManager;
    /**
     * Bound to the Looper of the thread that constructs the fragment, and handed to the adapter.
     */
    private Handler handler=new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because it creates the list and adapter that the receiver's
        // branches write to.
        init();
        setupLocalBroadCastReceiver();
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapter = new NotificationListAdapter(mActivity, list,handler);
        recyclerView.setAdapter(adapter);
        // getList opens the progress dialog before it can throw, for example a
        // NullPointerException when TimexCache.user is null, so this handler closes the dialog
        // again before the toast.
        try {
            getList();
        }
        catch (Exception e)
        {
            mActivity.hideProgressDialog();
            Toast.makeText(mActivity,"Oops something went wrong.",Toast.LENGTH_SHORT).show();
        }
        recyclerViewClick();

    }


    public void setupLocalBroadCastReceiver() {
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // One receiver handles three actions; onResume registers it for "pushNotification" and
        // "listvaluefromservice".
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to the `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("listvaluefromservice")) {
                    // The JSON in the "json" extra is parsed with Gson into Notifications and
                    // replaces the list outright; unlike onNotificationListSucess, this path
                    // leaves the empty-message view and the badge untouched.
                    mActivity.showProgressDialog();
                    String message = intent.getStringExtra("json");
                    Log.e("messagelist",message);

                    Notifications notifications=new Gson().fromJson(message, Notifications.class);

                    list.clear();
                    list.addAll(notifications.getNotifications());
                    adapter.notifyDataSetChanged();
                    mActivity.hideProgressDialog();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    try {
                        // A push triggers a fresh server fetch instead of reading the broadcast's
                        // own data.
                        getList();
                    } catch (Exception e) {
                        mActivity.hideProgressDialog();
                        e.printStackTrace();
                    }


                }
            }
        };
    }
    private void recyclerViewClick() {


        // RecyclerTouchListener turns taps into position callbacks; the row is read from
        // NotificationListAdapter.list, the adapter's static list, not from this fragment's list
        // field.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                try
                {
                        // The bundle keys are title (the notification id as a string), body (the
                        // comment reply), time (the timestamp) and splash, which is set to false.
                        Bundle args=new Bundle();
                        args.putString("title", String.valueOf(NotificationListAdapter.list.get(position).getId()));
                        args.putString("body", NotificationListAdapter.list.get(position).getCommentReply());
                        args.putString("time", NotificationListAdapter.list.get(position).getTimeStamp());
                         args.putBoolean("splash",false);
                        mActivity.startActivity(NotificationActivity.class,args);
                        // Runs after the activity is started; its response replaces the list when
                        // it arrives.
                        getListupdate(NotificationListAdapter.list.get(position).getId());

                }
                catch (Exception e)
                {
                    // An out-of-range position or a throwing getListupdate lands here, and any
                    // dialog that getListupdate opened is closed.
                    mActivity.hideProgressDialog();
                    e.printStackTrace();
                }


            }
            @Override
            public void onLongClick(View view, int position) {

            }})
        );
    }

    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // If no installed app can handle the intent, nothing happens.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    private void getList() throws Exception {
        mActivity.showProgressDialog();
        User user = TimexCache.user;
        Map<String, String> params = new HashMap<>();
        params.put("Email", user.getEmailId());

        // The token from SharedPrefs is sent with the email; RetroResponseListner receives the
        // reply, and onSucess closes the dialog before touching the list.
        mActivity.iRetroServices.getNotificationListAPi(user.getEmailId(), SharedPrefs.getInstance(mActivity).getToken())
                .enqueue(new RetroResponseListner<Notifications>(mActivity) {
            @Override
            public void onSucess(Notifications response) {


                mActivity.hideProgressDialog();
                if (response != null) {
                    onNotificationListSucess(response);


                } else {

                    // A null body is reported through the listener's onError with a fixed message,
                    // and the list is left as it was.
                    onError("Internal Server Error");
                }


            }

        });
    }


    /**
     * Sends the tapped notification's id, the user's email and the stored token as deviceId in one
     * map; a non-null reply goes through the same onNotificationListSucess path as getList.
     */
    private void getListupdate(int id) throws Exception {
        mActivity.showProgressDialog();
        User user = TimexCache.user;
        Map<String, String> params = new HashMap<>();
        params.put("email", user.getEmailId());
        params.put("id",String.valueOf(id));
        params.put("deviceId",SharedPrefs.getInstance(mActivity).getToken());

        mActivity.iRetroServices.getNotificationListUpdatedAPi(params)
                .enqueue(new RetroResponseListner<Notifications>(mActivity) {
            @Override
            public void onSucess(Notifications response) {


                mActivity.hideProgressDialog();
                if (response != null) {
                    onNotificationListSucess(response);


                } else {

                    onError("Internal Server Error");
                }


            }

        });
    }
        private void onNotificationListSucess(Notifications notifications) {

        // An empty reply keeps the old rows, shows the server message cached in
        // TimexCache.responseMessage and reveals the empty-message view.
        if(notifications.getNotifications().size()==0)
        {
            Toast.makeText(mActivity,TimexCache.responseMessage,Toast.LENGTH_LONG).show();
            tvShowmessage.setVisibility(View.VISIBLE);
        }
        else {
            // Cleared before addAll so the reply replaces the rows rather than appending to them.
            list.clear();

            tvShowmessage.setVisibility(View.GONE);


            list.addAll(notifications.getNotifications());
            adapter.notifyDataSetChanged();
            // Only the drawer has the unread badge; in the sub activity the list alone is shown.
            if (mActivity instanceof DrawerActivity) {
                if(list.size()>=0) {
                    ((DrawerActivity)mActivity).setNotification(list.get(0).getCountUnread());
                    // The list is non-empty here, so item 0 exists; its unread count string is
                    // parsed with Integer.valueOf, so "3" shows the badge and "0" hides it.
                    if(Integer.valueOf(list.get(0).getCountUnread())>0) {
                        ((DrawerActivity)mActivity).setNotificationBadgeVisible(true);
                    }else
                        ((DrawerActivity)mActivity).setNotificationBadgeVisible(false);
                }
                else  ((DrawerActivity)mActivity).setNotificationBadgeVisible(false);
            }
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Any host other than DrawerActivity is cast to SubActivity, so any other host type throws
        // ClassCastException.
        if (mActivity instanceof DrawerActivity)
            ((DrawerActivity)mActivity).setTitle("Notification List ");
        else
            ((SubActivity)mActivity).setTitle("Notification List ");

        // listen for push notifications
        IntentFilter filter = new IntentFilter("pushNotification");
        filter.addAction("listvaluefromservice");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRegistrationBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; broadcasts sent while the fragment is paused do
        // not reach this list.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRegistrationBroadcastReceiver);
    }



       /**
        * Shows the warranty expiry date in a custom dialog; OK swaps in the dashboard fragment
        * from the fragment holder unless it is already visible, and cancel does nothing.
        */
       private void onWarrantySucess(WarrantySucess response) {

        DialogManager.showCustomDialog(mActivity, "Warranty Registered and Valid Upto " + response.getDate(),new ICustomDialogCallBack() {
            @Override
            public void onOkClicked(Dialog mDialog) {
                DashboradFragment fragment = (DashboradFragment) mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT);
                if (!fragment.isVisible()) {

                    mActivity.replaceFragment(R.id.container, fragment, Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT, 0, 0, 0, 0, false);

                }

            }

            @Override
            public void onCancelClicked(Dialog mDialog) {

            }
        });

    }

}
