/*
 * Tests the notification list inside the drawer activity and the detail screen it opens. openList
 * signs in, launches the drawer and opens the list with the notification icon. rows and cell read
 * views straight from the RecyclerView's children, which works because the tall h1200dp screen
 * lays out every row. stored finds a notification in the test server's list by Id, so assertions
 * compare the screen with server data. Rows come from the server, from a refetch after a
 * "pushNotification" broadcast, or from a "listvaluefromservice" broadcast whose JSON replaces
 * them.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.NotificationActivity;
import com.cynoria.timex.fragments.NotificationListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that every row of the list is laid out. */
@Config(qualifiers = "h1200dp")
public class NotificationListTest extends AppTest {
    private static final String OWNER = "owner@example.com";

    private DrawerActivity openList() throws Exception {
        signIn(OWNER, "secret1");
        DrawerActivity drawer = launch(DrawerActivity.class);
        click(drawer, R.id.imgnotification);
        assertTrue(fragmentIn(drawer) instanceof NotificationListFragment);
        return drawer;
    }

    private static RecyclerView rows(DrawerActivity drawer) {
        return drawer.findViewById(R.id.recyclerview);
    }

    private static TextView cell(RecyclerView rv, int row, int id) {
        // Uses child order, which matches list position only while every row is attached and
        // nothing has scrolled.
        return rv.getChildAt(row).findViewById(id);
    }

    /**
     * Fails the test with the missing Id rather than returning null.
     */
    private JsonObject stored(int id) {
        for (JsonObject n : server.notifications.get(OWNER)) {
            if (n.get("Id").getAsInt() == id) return n;
        }
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void listsNotificationsAndReadingOneUpdatesListAndBadge() throws Exception {
        DrawerActivity drawer = openList();
        RecyclerView rv = rows(drawer);
        waitFor("rows", () -> rv.getChildCount() == 3);
        assertEquals("2", text(drawer, R.id.tvnotificationcount));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tvnotificationcount).getVisibility());
        // Unread rows are black and read ones dim gray, as row 1 turning dim after it is read
        // shows.
        int black = drawer.getColor(R.color.color_black), dim = drawer.getColor(R.color.color_dim_gray);
        // Row i holds notification Id i + 1, with its age text and its colour.
        String[] days = {"Today", "2 Days ago", "5 Days ago"};
        int[] colours = {black, black, dim};
        for (int i = 0; i < 3; i++) {
            assertEquals(stored(i + 1).get("CommentReply").getAsString(), cell(rv, i, R.id.tvmodel).getText().toString());
            assertEquals(days[i], cell(rv, i, R.id.days).getText().toString());
            assertEquals("row " + i, colours[i], cell(rv, i, R.id.tvmodel).getCurrentTextColor());
        }

        // Tapping a row opens the detail screen, marks that notification read on the server and
        // lowers the badge from 2 to 1. The other unread item stays unread.
        tapRow(rv, 1);
        NotificationActivity shown = follow(NotificationActivity.class);
        assertEquals(stored(2).get("CommentReply").getAsString(), text(shown, R.id.tvmodel));
        assertEquals("2 Days ago", text(shown, R.id.days));
        waitFor("badge", () -> text(drawer, R.id.tvnotificationcount).equals("1"));
        assertTrue(stored(2).get("IsRead").getAsBoolean());
        assertEquals(false, stored(1).get("IsRead").getAsBoolean());
        assertEquals(dim, cell(rv, 1, R.id.tvmodel).getCurrentTextColor());
    }

    @Test
    public void listAndReadAnsweredWithoutDataShowAnError() throws Exception {
        signIn(OWNER, "secret1");
        DrawerActivity drawer = launch(DrawerActivity.class);
        // Applied before opening the list, so the list request gets a reply without data and shows
        // the error popup.
        answerWithoutData(drawer);
        click(drawer, R.id.imgnotification);
        waitFor("list error", () -> "Internal Server Error".equals(popupMessage()));
        // Dismisses the error so a later popup can be told apart.
        click(popup().findViewById(R.id.txt_ok));
        // The broadcast fills the list without the server, giving one row to tap; reading it then
        // fails the same way and reopens the popup.
        LocalBroadcastManager.getInstance(drawer).sendBroadcast(new Intent("listvaluefromservice").putExtra("json",
                "{\"Notifications\":[{\"Id\":7,\"CommentReply\":\"Only this one\",\"CountUnread\":\"1\"}]}"));
        RecyclerView rv = rows(drawer);
        waitFor("row", () -> rv.getChildCount() == 1);
        tapRow(rv, 0);
        waitFor("read error", () -> "Internal Server Error".equals(popupMessage()) && popup().isShowing());
    }

    @Test
    public void emptyListShowsTheMessage() throws Exception {
        // The owner has no list entry at all on the server; the empty message must show with no
        // rows.
        server.notifications.remove(OWNER);
        DrawerActivity drawer = openList();
        waitFor("message", () -> drawer.findViewById(R.id.tvshowmessage).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(drawer).getChildCount());
    }

    @Test
    public void pushRefetchesAndServiceListReplacesRows() throws Exception {
        DrawerActivity drawer = openList();
        RecyclerView rv = rows(drawer);
        waitFor("rows", () -> rv.getChildCount() == 3);
        JsonObject fresh = new JsonObject();
        fresh.addProperty("Id", 40);
        fresh.addProperty("CommentReply", "A new strap is in stock.");
        fresh.addProperty("IsRead", false);
        // The new unread item is added on the server before the push, so the refetch returns four
        // rows and a badge of 3, with the new item first.
        server.notifications.get(OWNER).add(fresh);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcast(new Intent("pushNotification"));
        waitFor("new row", () -> rv.getChildCount() == 4);
        assertEquals("3", text(drawer, R.id.tvnotificationcount));
        assertEquals("A new strap is in stock.", cell(rv, 0, R.id.tvmodel).getText().toString());

        // The broadcast JSON replaces all four rows with its single item; the tvname cell shows
        // that item's Id.
        broadcasts.sendBroadcast(new Intent("listvaluefromservice").putExtra("json",
                "{\"Notifications\":[{\"Id\":7,\"CommentReply\":\"Only this one\",\"IsRead\":true,"
                        + "\"TimeStamp\":\"2020-01-01T10:00:00.000\",\"CountUnread\":\"0\"}]}"));
        waitFor("replaced", () -> rv.getChildCount() == 1);
        assertEquals("Only this one", cell(rv, 0, R.id.tvmodel).getText().toString());
        assertEquals("7", cell(rv, 0, R.id.tvname).getText().toString());
    }
}
