/*
 * Hosts the signed-in screens and the drawer that switches between them. The menu rows are built
 * from MENU in order, and a tap reports its row position to onMenuItem, whose switch cases follow
 * the same order. Scans are started with startActivityForResult, and onActivityResult passes the
 * decoded code to the fragment that matches the request code. Logout clears the stored preferences
 * and the cached user, then restarts at MemberActivity in a fresh task.
 */
package com.cynoria.timex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.adapter.Draweradapter;
import com.cynoria.timex.fragments.AskForDetailsFragment;
import com.cynoria.timex.fragments.DashboradFragment;
import com.cynoria.timex.listners.ClickListener;
import com.cynoria.timex.listners.RecyclerTouchListener;
import com.cynoria.timex.models.response.DrawerModel;

import java.util.ArrayList;

/**
 * The signed-in home: a title bar with the unread-notification badge, the screen in
 * R.id.container, and the drawer menu.
 */
public class DrawerActivity extends BaseActivity {

    /**
     * Order matters: each index is a case in onMenuItem, so adding or moving a title means
     * changing the switch to match.
     */
    private static final String[] MENU = {"Dashboard", "Scan", "Warranty List", "Notifications",
            "Change Password", "Rate Us", "Logout"};

    private DrawerLayout drawerLayout;
    private TextView tvTitle;
    private TextView tvNotificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that BaseActivity's ButterKnife.bind finds
        // these views.
        setContentView(R.layout.activity_drawer);
        super.onCreate(savedInstanceState);
        drawerLayout = findViewById(R.id.drawer_layout);
        tvTitle = findViewById(R.id.tvTitle);
        tvNotificationCount = findViewById(R.id.tvnotificationcount);
        findViewById(R.id.imgmenu).setOnClickListener(v -> openCloseDrawer());
        findViewById(R.id.imgnotification).setOnClickListener(v -> showFragment(Constant.FRAGMENT_TAG.NOTIFICATION_LIST_FRAGMENT));

        ArrayList<DrawerModel> rows = new ArrayList<>();
        for (String title : MENU) {
            // rows.isEmpty() is true only while the first title is added, so only the Dashboard
            // row gets true.
            rows.add(new DrawerModel(title, rows.isEmpty()));
        }
        RecyclerView drawerList = findViewById(R.id.drawerlist);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives a Handler on the main looper.
        drawerList.setAdapter(new Draweradapter(this, rows, new Handler(Looper.getMainLooper())));
        drawerList.addOnItemTouchListener(new RecyclerTouchListener(this, drawerList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is the row index into MENU.
                onMenuItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The dashboard is the first screen shown each time the activity is created.
        showFragment(Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT);
    }

    private void onMenuItem(int position) {
        switch (position) {
            case 0:
                showFragment(Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT);
                break;
            case 1:
                // The scanner's answer returns to onActivityResult under QRCODE_DRAWER and goes to
                // the dashboard.
                startActivityForResult(new Intent(this, SimpleScannerActivity.class), Constant.REQUESTCOE.QRCODE_DRAWER);
                break;
            case 2:
                showFragment(Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT);
                break;
            case 3:
                showFragment(Constant.FRAGMENT_TAG.NOTIFICATION_LIST_FRAGMENT);
                break;
            case 4:
                showFragment(Constant.FRAGMENT_TAG.CHANGEPASSWORD_FRAGMENT);
                break;
            case 5:
                launchActivity(FeedbackSubmitToGooglePlayStore.class);
                break;
            case 6:
                // Stored preferences and the in-memory user are cleared before leaving; finish
                // then closes this screen.
                sharedPrefs.removePrefrences();
                TimexCache.user = null;
                launchActivityByClearExisting(MemberActivity.class);
                finish();
                break;
        }
    }

    private void showFragment(int id) {
        // No animations and no back stack entry, so each pick replaces the current screen and Back
        // does not step through earlier ones.
        replaceFragment(R.id.container, fragmentInstance.getFragment(id), id, 0, 0, 0, 0, false);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNotification(String count) {
        // Only the text changes; setNotificationBadgeVisible controls whether the badge can be
        // seen.
        tvNotificationCount.setText(count);
    }

    /**
     * Shows or hides the unread badge.
     */
    public void setNotificationBadgeVisible(boolean visible) {
        tvNotificationCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void openCloseDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * A scanned code goes to the screen that asked for the scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so BaseActivity can handle the image request codes; a cancelled scan or
        // missing data stops here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String qrcode = data.getStringExtra(SimpleScannerActivity.EXTRA_QRCODE);
        // QRCODE and QRCODE_DRAWER both feed the dashboard, and QRCODE_ASKFORDETAILS feeds the
        // ask-for-details fragment; other codes are ignored here.
        if (requestCode == Constant.REQUESTCOE.QRCODE || requestCode == Constant.REQUESTCOE.QRCODE_DRAWER) {
            ((DashboradFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT)).setQrcode(qrcode);
        } else if (requestCode == Constant.REQUESTCOE.QRCODE_ASKFORDETAILS) {
            ((AskForDetailsFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.ASKFORDETAILS_FRAGMENT)).setQrcode(qrcode);
        }
    }
}
