package com.jalvavia.searchWorld.activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.jalvavia.searchWorld.R;
import com.jalvavia.searchWorld.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import restcountries.RestCountriesServer;

/**
 * Launches MainActivity under Robolectric with AppUtil.BASE_URL on the REST Countries stand-in of
 * stubs/, and acts on it as its user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    protected RestCountriesServer server;
    protected MainActivity activity;
    protected FloatingSearchView searchView;
    protected RecyclerView list;

    @Before
    public void startApp() throws IOException {
        server = new RestCountriesServer();
        AppUtil.BASE_URL = server.url();
        launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchView = activity.findViewById(R.id.floating_search_view);
        list = activity.findViewById(R.id.rv_result_list);
        // the first launch loads every country
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Checks the category's radio button, types the query and taps Search. */
    protected void search(int categoryButton, String query) {
        activity.findViewById(categoryButton).performClick();
        searchView.setSearchText(query);
        awaitResponse(() -> activity.findViewById(R.id.btn_search).performClick());
    }

    /** Runs the action, then waits until a new result list or a toast shows the response handled. */
    protected void awaitResponse(Runnable action) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        int toasts = ShadowToast.shownToastCount();
        action.run();
        await(() -> list.getAdapter() != before || ShadowToast.shownToastCount() > toasts);
    }

    protected void await(BooleanSupplier handled) {
        long end = System.currentTimeMillis() + 5000;
        while (!handled.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The result row at the position, as the list's adapter binds it. */
    protected View row(int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String hint() {
        return ((TextView) activity.findViewById(R.id.search_bar_text)).getHint().toString();
    }
}
