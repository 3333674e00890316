/*
 * Collects static helpers for logging under one tag, joining lists, grouping numbers, picking
 * random colours and stripping HTML, plus instance helpers tied to a Context. Each constructor
 * stores the context and calls setUp, which builds a KProgressHUD. showHud, showHudWithText and
 * closeHud all act on that HUD, so they need an instance created this way. The share, toast and
 * clipboard methods go through the stored context, and shareIntent swaps that context for the one
 * it is given.
 */
package com.jalvavia.searchWorld.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jsoup.Jsoup;

public class AppUtil {

    /**
     * Tag for every log call made by info, error, debug and buildProgressHud.
     */
    private static final String LOGGER_HANDLE = "COUNTRY_INFO";


    public static String BASE_URL = "https://restcountries-v1.p.mashape.com";
    /**
     * Field names available to search calls; CountryInfoService passes the literal "name", which
     * equals COUNTRY_NAME.
     */
    public static String COUNTRY_NAME = "name";
    public static String CAPITAL = "capital";
    public static String REGION = "region";
    public static String SUB_REGION = "subregion";
    public static String CALLING_CODE = "callingcode";
    public static String getAppKey() {
        return "YOUR_API_KEY";
    }

    // used to show the progress hud
    public KProgressHUD progressHUD;

    /**
     * Shared by toasts, clipboard and share methods; shareIntent may replace it after the HUD was
     * built.
     */
    public Context context;


    public AppUtil(Activity activity) {
        this.context = activity;
        setUp();
    }

    public AppUtil(Context context) {
        this.context = context;
        setUp();
    }

    /**
     * Jsoup parses the markup and returns only its text, e.g. "<b>Oslo</b> city" becomes "Oslo
     * city".
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    public static String getLogger() {
        return LOGGER_HANDLE;
    }

    /**
     * Joins items with the separator plus a space and nothing after the last, e.g. [a, b, c] with
     * "," gives "a, b, c". An empty list gives an empty builder and a null list gives the text
     * "null". Each item is added through String.valueOf, so a null item also appears as null.
     */
    public static StringBuilder listSeparator(List<?> listData, String separator) {
        StringBuilder data;
        if (listData == null) {
            data = new StringBuilder();
            data.append("null");
        }else {
            Iterator<?> iterator = listData.iterator();
            data = new StringBuilder();
            while (iterator.hasNext()) {
                data.append(iterator.next());
                if (iterator.hasNext())
                    data.append(separator + " ");
            }

        }
        return data;
    }

    /**
     * @Description formats the number passed to it with UK digit grouping
     * @return String formatted number
     */
    public static String formatNumber(Object info) {
        // NumberFormat.format(Object) throws IllegalArgumentException when info is not a Number,
        // e.g. a String; 1234567 gives 1,234,567.
        String formattedNumber = NumberFormat.getNumberInstance(Locale.UK)
                .format(info);
        return formattedNumber;
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max-min,
     * shifted up by min, so (10, 1) yields 1 to 10. A max less than min makes nextInt throw
     * IllegalArgumentException.
     */
    public static int randomNumberGenerator(int max, int min) {
        Random rn = new Random();
        int randomNum = rn.nextInt(max - min + 1) + min;
        return randomNum;
    }

    public static String materialColorsGenerator() {
        String PURPLE = "#ac48be";
        String DEEP_PURPLE = "#b39ddb";
        String INDIGO = "#5c6bc0";
        String PINK = "#EC407A";
        String PINK300 = "#f06292";
        String BLUE_GREY = "#78909C";
        String BROWN = "#8d6e63";
        String GREEN = "#66BB6A";
        String TEAL = "#26A69A";
        String RED = "#EF5350";
        String generateSpecificColor = "";

        // Draws 1 to 10 with one case per colour, so each of the ten colours is equally likely and
        // the result is a #rrggbb string that Color.parseColor accepts.
        int selectedColorGen = randomNumberGenerator(10, 1);
        switch (selectedColorGen) {
            case 1:
                generateSpecificColor = PURPLE;
                break;
            case 2:
                generateSpecificColor = PINK;
                break;
            case 3:
                generateSpecificColor = RED;
                break;
            case 4:
                generateSpecificColor = INDIGO;
                break;
            case 5:
                generateSpecificColor = GREEN;
                break;
            case 6:
                generateSpecificColor = PINK300;
                break;
            case 7:
                generateSpecificColor = DEEP_PURPLE;
                break;
            case 8:
                generateSpecificColor = BLUE_GREY;
                break;
            case 9:
                generateSpecificColor = BROWN;
                break;
            case 10:
                generateSpecificColor = TEAL;
                break;

            // Not reached, since every value from 1 to 10 has its own case.
            default:
                break;
        }
        return generateSpecificColor;
    }

    /**
     * Null messages are skipped rather than passed to Log.
     */
    public static void info(String log) {
        if (log != null) {
            Log.i(getLogger(), log);
        }
    }

    /**
     * @param log message
     */
    public static void error(String log) {
        if (log != null) {
            Log.e(getLogger(), log);
        }
    }

    /**
     * Alias for debug, logging at debug level.
     */
    public static void log(String log) {
        debug(log);
    }

    /**
     * @param log message
     */
    public static void debug(String log) {
        if (log != null) {
            Log.d(getLogger(), log);
        }
    }


    /**
     * Called by both constructors so the HUD exists before any show or close.
     */
    public void setUp() {
        buildProgressHud(context);
    }

    public void buildProgressHud(Context context) {
        Log.d(getLogger(), "initializing progress hud");
        // Built once per AppUtil with a spinner, a fixed label and half dimming, and shown only
        // later by showHudWithText.
        progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Searching the world")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        Log.d(getLogger(), "progress hud initialized");
    }

    public void showHudWithText(String text) {
        // The text goes under the fixed label; showHud passes an empty one.
        progressHUD.setDetailsLabel(text);
        progressHUD.show();
    }

    public void closeHud() {
        progressHUD.setDetailsLabel("");
        progressHUD.dismiss();
    }

    public void showHud() {
        showHudWithText("");
    }

    /**
     * @param display to be toasted
     */
    public void toastShort(String display) {
        Toast.makeText(context, display, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String display) {
        Toast.makeText(context, display, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the HUD while launching the SMS app, and closes it once the app is started.
     */
    public void smsShare(String message) {
        // startActivity returns without waiting for the SMS app, so the HUD is closed right after
        // and may barely be seen.
        showHud();
        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("sms_body", message);
        context.startActivity(smsIntent);
        closeHud();
    }

    public void emailShare(String message) {
        showHud();
        // The mailto URI has an empty address, so no recipient is filled in; createChooser lets
        // the user pick the handling app.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Meter Token");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(emailIntent, "Sending Email..."));
        closeHud();
    }

    /**
     * @param message that wants to be copied
     */
    public void copyToClipboard(String message) {
        ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the message is the text copied, and a short toast
        // confirms it.
        ClipData clip = ClipData.newPlainText("token_amount_date", message);
        clipBoard.setPrimaryClip(clip);
        toastShort("Copied to Clipboard");
    }

    public void shareIntent(String textToSend, Context context) {

        // Later toasts, clipboard and share calls use this context, while the HUD keeps the
        // context it was built with.
        this.context = context;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
        // Starting an activity from a non-Activity context requires a new task, so this flag lets
        // any context be passed in.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }
}
