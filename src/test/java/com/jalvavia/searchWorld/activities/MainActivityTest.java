/*
 * Drives MainActivity the way a user would, through the search, category, menu and row helpers of
 * RunningApp, against the local country server that RunningApp starts before each test. Every test
 * begins on a fresh launch that lists all 13 countries. Results are read from rows that the list's
 * adapter binds, and feedback is read from the search hint, toasts and dialogs. One test points
 * AppUtil.BASE_URL at a failing server of its own.
 */
package com.jalvavia.searchWorld.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalvavia.searchWorld.R;
import com.jalvavia.searchWorld.util.AppUtil;
import com.ramotion.foldingcell.FoldingCell;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainActivityTest extends RunningApp {

    /**
     * Kept in the order of the hints in choosingCategoryHighlightsItAndSetsItsHint, which indexes
     * both arrays together.
     */
    private static final int[] CATEGORIES = {R.id.rd_country, R.id.rd_capital, R.id.rd_region,
            R.id.rd_sub_region, R.id.rd_calling_code};

    @Test
    public void startShowsAboutOnceHighlightsCountryAndListsAllCountries() {
        // The latest dialog on a first launch is the About dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertHighlighted(R.id.rd_country);
        assertEquals("Ex. Egypt", hint());
        assertEquals(13, list.getAdapter().getItemCount());

        // A second launch in the same test adds no dialog, so the About dialog shows only once.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void searchButtonFindsByEachCategory() {
        // Name and capital match on a substring ("ai" finds Cairo and Nairobi). Region and
        // subregion must equal the input, ignoring case. A calling code must equal one of the
        // country's codes. Rows keep the server's order.
        assertNames(R.id.rd_country, "egy", "Egypt");
        assertNames(R.id.rd_capital, "ai", "Egypt", "Kenya");
        assertNames(R.id.rd_region, "europe", "France", "Germany", "Italy");
        assertNames(R.id.rd_sub_region, "northern africa", "Egypt", "Morocco");
        assertNames(R.id.rd_calling_code, "1", "Canada", "United States");

        // After the calling-code search, row 1 is the United States, and its position is shown
        // one-based as "2".
        View second = row(1);
        assertEquals("2", text(second, R.id.tv_country_position));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_position_num).getVisibility());
        assertEquals("Washington D.C.", text(second, R.id.tv_capital_head));
        assertEquals("Americas", text(second, R.id.tv_region_head));
        assertEquals("Northern America", text(second, R.id.tv_Sub_region_head));
        assertEquals("United States", text(second, R.id.tv_country_name));
        // Population is shown with grouping commas.
        assertEquals("321,645,000", text(second, R.id.tv_population));
        assertEquals("US, USA, United States of America", text(second, R.id.tv_alt_spellings));
        assertEquals("38.0, -97.0", text(second, R.id.tv_lat_lng));

        // A single result hides the position box. This holder is bound again below for a two-row
        // list, so the adapter must set the box back to VISIBLE on each bind, not only hide it.
        search(R.id.rd_capital, "cairo");
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.ll_position_num).getVisibility());
        assertHudClosed();
        search(R.id.rd_capital, "ai");
        list.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.ll_position_num).getVisibility());
    }

    @Test
    public void keyboardSearchActionSearches() {
        // The Enter key in the search text starts the same search as the Search button.
        searchView.setSearchText("japan");
        awaitResponse(() -> activity.findViewById(R.id.search_bar_text)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Japan", text(row(0), R.id.tv_country_name_head));
    }

    @Test
    public void allListsEveryCountryInAnyCategory() {
        // "All" lists every country whatever category is checked, even after a narrower search.
        search(R.id.rd_region, "europe");
        search(R.id.rd_calling_code, "All");
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void choosingCategoryHighlightsItAndSetsItsHint() {
        List<String> hints = Arrays.asList("Ex. Egypt", "Ex. Cairo", "Ex. Africa", "Ex. Northern africa", "Ex. 20");
        // Clicking from the last category back to the first makes every click change the
        // selection, including country, which starts selected.
        for (int i = CATEGORIES.length - 1; i >= 0; i--) {
            activity.findViewById(CATEGORIES[i]).performClick();
            assertHighlighted(CATEGORIES[i]);
            assertEquals(hints.get(i), hint());
        }
    }

    @Test
    public void inputErrorsShowInHintWithoutRequest() {
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A blank query and letters in the calling-code category put their error in the hint and
        // clear the query.
        search(R.id.rd_country, "  ");
        assertEquals("Enter Field!", hint());
        search(R.id.rd_calling_code, "abc");
        assertEquals("Number required!", hint());
        assertEquals("", searchView.getQuery());
        // the HUD shows before each request
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noResultGivesItsCategorysToast() {
        // The server answers 404 to no match, and the toast's wording depends on the checked
        // category.
        search(R.id.rd_region, "atlantis");
        assertToast("No result found, check input, or try it with Sub-region");
        search(R.id.rd_sub_region, "atlantis");
        assertToast("No result found, check input, try it with Region");
        search(R.id.rd_calling_code, "999");
        assertToast("No country found with this calling code");
        search(R.id.rd_capital, "atlantis");
        assertToast("No result found, check input");
        // Failed searches leave the full list in place.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void failuresGiveErrorToasts() throws IOException {
        // Port 0 lets the system pick a free loopback port.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler runs on the server's thread while the test thread reads the list.
        List<String> keys = new CopyOnWriteArrayList<>();
        failing.createContext("/", exchange -> {
            keys.add(exchange.getRequestHeaders().getFirst("X-Mashape-Key"));
            // The request path picks the failure: "null" answers 200 with a JSON null body, "gzip"
            // answers 200 with an empty gzip body, and anything else answers 503.
            boolean nullBody = exchange.getRequestURI().getPath().contains("null");
            boolean cutGzip = exchange.getRequestURI().getPath().contains("gzip");
            if (cutGzip) {
                // an empty gzip body fails to read with an exception that has no message
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of 0 lets a body of any length follow.
            exchange.sendResponseHeaders(nullBody || cutGzip ? 200 : 503, 0);
            exchange.getResponseBody().write(nullBody ? "null".getBytes() : new byte[0]);
            exchange.close();
        });
        failing.start();
        // ServiceGenerator reads BASE_URL on each call, so the next search goes to this server.
        AppUtil.BASE_URL = "http://127.0.0.1:" + failing.getAddress().getPort();
        try {
            search(R.id.rd_country, "egypt");
            assertToast("An error occurred, try again");
            search(R.id.rd_country, "null");
            assertToast("An error occurred, try again");
            search(R.id.rd_country, "gzip");
            assertToast("Network error!");
            // Each of the three requests carried the API key header.
            assertEquals(Arrays.asList(AppUtil.getAppKey(), AppUtil.getAppKey(), AppUtil.getAppKey()), keys);
        } finally {
            failing.stop(0);
        }
        // With the server stopped, the request cannot connect, and only the toast's leading
        // "Network error" is checked.
        search(R.id.rd_country, "egypt");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error"));
        assertHudClosed();
    }

    @Test
    public void menuItemOpensAbout() {
        // Dismissing the About dialog first means the dialog that the menu opens is the latest
        // one.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.search_bar_overflow_menu).performClick();
        shadowOf(getMainLooper()).idle();
        // The overflow menu opens in its own window, so every window root is searched for an
        // "About" view, which is climbed up to its ListView row and clicked.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ArrayList<View> items = new ArrayList<>();
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(items, "About", View.FIND_VIEWS_WITH_TEXT);
            for (View item : items) {
                while (!(item.getParent() instanceof ListView)) {
                    item = (View) item.getParent();
                }
                ListView menu = (ListView) item.getParent();
                menu.performItemClick(item, menu.getPositionForView(item), 0);
            }
        }
        shadowOf(getMainLooper()).idle();
        // Two dialogs were shown: the launch's About dialog and the one the menu opened.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowUnfoldsFoldsAndShares() {
        search(R.id.rd_country, "kenya");
        FoldingCell cell = (FoldingCell) list.getChildAt(0);
        cell.performClick();
        // Idling two seconds lets the fold animation end before isUnfolded is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(cell.isUnfolded());
        cell.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cell.isUnfolded());

        cell.findViewById(R.id.ll_share_layout).performClick();
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the model's toString.
        assertTrue(text, text.contains("Name: Kenya\nCapital: Nairobi") && text.contains("Languages: en, sw"));
    }

    private void assertNames(int category, String query, String... names) {
        search(category, query);
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            shown.add(text(row(position), R.id.tv_country_name_head));
        }
        // The query is the failure message, so a mismatch names the search that failed.
        assertEquals(query, Arrays.asList(names), shown);
    }

    private void assertHighlighted(int selected) {
        for (int id : CATEGORIES) {
            RadioButton button = activity.findViewById(id);
            // The checked category is blue (#2962ff) at size 17, and the others are #fafafa at
            // size 15.
            assertEquals(Color.parseColor(id == selected ? "#2962ff" : "#fafafa"), button.getCurrentTextColor());
            assertEquals(id == selected ? 17f : 15f, button.getTextSize(), 0f);
        }
    }

    private void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // A handled response must also have closed the HUD.
        assertHudClosed();
    }

    private static void assertHudClosed() {
        // The HUD is backed by a ProgressDialog, so it must be the latest dialog, shown and then
        // dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
