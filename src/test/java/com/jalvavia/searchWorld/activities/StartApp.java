package com.jalvavia.searchWorld.activities;

import android.view.View;

import com.jalvavia.searchWorld.R;
import com.jalvavia.searchWorld.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app on the REST Countries stand-in and prints what its screen shows,
 * after a search when -Dcategory (name, capital, region, subregion or callingcode) and -Dquery
 * are given. Its name keeps it out of the plain test run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends RunningApp {

    @Test
    public void start() {
        String query = System.getProperty("query");
        if (query != null) {
            search(categoryButton(System.getProperty("category", AppUtil.COUNTRY_NAME)), query);
        }
        System.out.println("Search bar: query \"" + searchView.getQuery() + "\", hint \"" + hint() + "\"");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(position);
            System.out.println(text(row, R.id.tv_country_position) + ". " + text(row, R.id.tv_country_name_head)
                    + " | " + text(row, R.id.tv_capital_head) + " | " + text(row, R.id.tv_region_head)
                    + " | " + text(row, R.id.tv_Sub_region_head));
        }
    }

    private static int categoryButton(String category) {
        switch (category) {
            case "capital":
                return R.id.rd_capital;
            case "region":
                return R.id.rd_region;
            case "subregion":
                return R.id.rd_sub_region;
            case "callingcode":
                return R.id.rd_calling_code;
            default:
                return R.id.rd_country;
        }
    }
}
