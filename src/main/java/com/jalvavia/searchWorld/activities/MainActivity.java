package com.jalvavia.searchWorld.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.jalvavia.searchWorld.R;
import com.jalvavia.searchWorld.adapters.CountrySearchAdapter;
import com.jalvavia.searchWorld.model.CountryInfoModel;
import com.jalvavia.searchWorld.util.AppUtil;
import com.jalvavia.searchWorld.web.services.AllCountrySearchService;
import com.jalvavia.searchWorld.web.services.CountrySearchService;
import com.jalvavia.searchWorld.web.services.util.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    //-------------------------------------------
    //
    //      ---- Variables and widgets ----
    //
    //-------------------------------------------

    private Context context;

    private FloatingSearchView floatingSearchView;
    private RadioGroup rdGroup;
    private RadioButton rdCountry;
    private RadioButton rdCapital;
    private RadioButton rdRegion;
    private RadioButton rdSubRegion;
    private RadioButton rdCallingCodes;
    private RecyclerView generalListRecyclerView;

    private List<CountryInfoModel> countrySearchList = new ArrayList<>();
    private CountrySearchAdapter countrySearchAdapter;
    private Call<List<CountryInfoModel>> call;

    /**
     * Holds one of the appUtil category values; it is sent as the search category and also picks
     * the not-found message.
     */
    private String category = appUtil.COUNTRY_NAME;
    private float SELECTED_TEXT_SIZE = 17;
    private float DEFAULT_TEXT_SIZE = 15;
    private String DEFAULT_COLOR = "#fafafa";
    private String SELECTED_COLOR = "#2962ff";

    /**
     * True when the activity is being recreated from saved state, which skips the initial
     * all-countries load.
     */
    private Boolean checkInstanceState = true;
    private String SEARCH_STATE_DEFAULT = "default";
    private String SEARCH_STATE_ALL_COUNTRIES = "all_countries";
    private String inputForAllCountrySearch = "all";
    private String IS_FIRST_TIME = "first_time";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A null bundle means a fresh launch rather than a recreation after rotation or process
        // restore.
        if (savedInstanceState == null) {
            checkInstanceState = false;
        } else {
            checkInstanceState = true;
        }

        //--------------------------------------------------------------------
        //
        // ---- UI elements initialized, searchWorld, call UI initializer ----
        //
        //--------------------------------------------------------------------
        initialization();
    }


    //--------------------------------------------------
    //
    //  ---- Initialization of the main UI elements ----
    //
    //--------------------------------------------------
    public void initialization() {
        appUtil.debug("Initializing UI...");

        //-----------------------------------------
        // ---- Opening the activity first time ----
        //-----------------------------------------

        if (!checkInstanceState) {
            appUtil.debug("first time loading -- loading all countries");
            // Runs before floatingSearchView is assigned below, so searchWorld gets through on its
            // try blocks and on the state check short-circuiting before the query is read.
            searchWorld(SEARCH_STATE_ALL_COUNTRIES);
        }

        // check if aboutDialogBuilder pop the first time opening this screen
        showAboutDialogOnFirstOpen();


        //-------------------------------------------------------------------------
        // ----Initializing UI elements then setting ( listeners ) and adapters----
        //-------------------------------------------------------------------------

        // --Initiating floatingSearchView--
        floatingSearchView = findViewById(R.id.floating_search_view);
        // The same default color is used for unselected radio button text in selectedRadioBtn.
        floatingSearchView.setBackgroundColor(Color.parseColor(DEFAULT_COLOR));

        // --Initiating radioButtons--
        rdCountry = findViewById(R.id.rd_country);
        rdCapital = findViewById(R.id.rd_capital);
        rdRegion = findViewById(R.id.rd_region);
        rdCallingCodes = findViewById(R.id.rd_calling_code);
        rdSubRegion = findViewById(R.id.rd_sub_region);
        rdGroup = findViewById(R.id.radio_group_category);
        // Registered before the initial highlight below, so later checks restyle the buttons and
        // update category.
        rdGroup.setOnCheckedChangeListener(this);

        // -- Method to set the searching category with the render of the UI elements --
        if (rdGroup.getCheckedRadioButtonId() == rdCountry.getId()) {
            // Only the country button is highlighted here, matching the initial COUNTRY_NAME
            // category; any other initially checked button is left unstyled.
            selectedRadioBtn(rdCountry);
        }

        // -- Sets the FAB hint with the render of the UI elements --
        floatingSearchView.setSearchHint("Ex. Egypt");


        // -- Results recyclerView --
        generalListRecyclerView = findViewById(R.id.rv_result_list);

        //-- Setting Adapter --
        countrySearchAdapter = new CountrySearchAdapter(countrySearchList, getApplicationContext());

        //-- Custom recyclerView, recircle the list, add list to activity --
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        generalListRecyclerView.setLayoutManager(layoutManager);
        // This adapter starts on an empty list and is replaced by a new one after each successful
        // response.
        generalListRecyclerView.setAdapter(countrySearchAdapter);

        //--------------------------------------------------
        // ---- Add listeners to the observable (FAB) ----
        //--------------------------------------------------

        setupFloatingSearch();

        appUtil.debug("UI Initialized ");

    }


    //-------------------------------------------------
    // ---- Add listeners to the observable (FAB) ----
    //-------------------------------------------------

    public void setupFloatingSearch() {

        floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

            }
        });

        floatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

            }

            @Override
            public void onSearchAction(String currentQuery) {
                // The keyboard search action runs the same search as the search button in
                // fabSearch.
                searchWorld(SEARCH_STATE_DEFAULT);
            }
        });

        floatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {

            }

            @Override
            public void onFocusCleared() {

            }
        });

        floatingSearchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // Every action menu item opens the about dialog; the item is not inspected.
                aboutDialogBuilder();
            }
        });

        // -- Left of the FAB icon / search / back button --
        floatingSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {

            }
        });

        // -- Callback when a suggestion is bound, providing access to the underlying search suggestion View and the model. --
        floatingSearchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon,
                                         TextView textView, SearchSuggestion item, int itemPosition) {

            }
        });

        // -- Called when the height of the suggestions list changes --
        floatingSearchView.setOnSuggestionsListHeightChanged(new FloatingSearchView.OnSuggestionsListHeightChanged() {
            @Override
            public void onSuggestionsListHeightChanged(float newHeight) {
            }
        });
    }


    //-------------------------------------------------
    // ---- Opening about app dialog - about_layout ----
    //-------------------------------------------------

    public void aboutDialogBuilder() {

        // building aboutDialog
        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
        aboutDialog.setView(R.layout.about);
        aboutDialog.setCancelable(true);

        // building alertDialog
        aboutDialog.show();
    }


    //-------------------------
    // ---- searchWorld() ----
    //-------------------------

    /*
     ---------------------------------------------------------------------------------------------
     -- Basic steps:
         -- preparing the app -
         -- -- validate the user input
         -- -- check the search state / input and generate the proper service
         -- -- initialize a call object
     --
         -- Send request
         -- -- Send and check the response
         -- -- -- if have a result --> add it and notify the adapter which could change the UI
         -- -- -- if have no result, empty result then show the error
     ------------------------------------------
     */

    public void searchWorld(String state) {
        // Validation errors show in the search hint and stop the search; other exceptions are only
        // logged and the search continues.
        try {

            // if the user didn't input any text, an error message will show
            if ((floatingSearchView.getQuery().trim().isEmpty())) {
                floatingSearchViewErrorMessage("Enter Field!");
                return;

            }
            // if the user input alphabets instead of numbers in calling category, an error message will show
            else if (!floatingSearchView.getQuery().trim().equalsIgnoreCase("all")){
                if (category.equalsIgnoreCase(appUtil.CALLING_CODE)) {
                    try {
                        // The trimmed query is parsed, and the result is only used to reject
                        // non-numeric input.
                        Integer.parseInt(floatingSearchView.getQuery().trim());
                    } catch (NumberFormatException e) {
                        appUtil.error("user entered alphabet instead of numbers!");
                        floatingSearchViewErrorMessage("Number required!");
                        return;
                    }
                }
            }

            //--- settings floatingSearchView to default Colors ---
            floatingSearchView.setHintTextColor(Color.rgb(116, 116, 116));

            // -- just to know when the fab clicked using logs --
            appUtil.debug("FAB clicked!");

            // -- just to know when the services are beeing built using logs --
            appUtil.showHud();
            appUtil.debug("building services...");

            // -- show the user input using logs --
            appUtil.debug("Search input: " + floatingSearchView.getQuery().toString());

        } catch (Exception e) {
            appUtil.debug(e.toString());
        }


        try {
            if (floatingSearchView.getQuery().equalsIgnoreCase("all")) {
                appUtil.debug("");
                // This value is already "all", so matching input keeps it unchanged.
                inputForAllCountrySearch = "all";
            }
        } catch (
                Exception e) {
        }

        //if loading or user input is all, run all country service
        if (state.equalsIgnoreCase(SEARCH_STATE_ALL_COUNTRIES) || floatingSearchView.getQuery().trim().equalsIgnoreCase(inputForAllCountrySearch)) {
            // -- build services --
            AllCountrySearchService service = ServiceGenerator.createService(AllCountrySearchService.class);
            appUtil.debug("services built");

            // -- create Call object for all countries

            appUtil.debug("Creating call object for all Countries ");
            // The call field is replaced on every search.
            call = service.getCountryInfo();
        } else {

            CountrySearchService service = ServiceGenerator.createService(CountrySearchService.class);
            appUtil.debug("services built");

            // -- create Call object with search category and search input
            appUtil.debug("Creating call object with category: " + category + ", searchText: " + floatingSearchView.getQuery());
            // The query is trimmed and lowercased before it is sent with the category.
            call = service.getCountryInfo(category, floatingSearchView.getQuery().trim().toLowerCase());
        }

        // -- log for call Created --
        appUtil.debug("call object Created");

        // -- log for sending request to our server
        appUtil.debug("sending request to the server");

        // -- call.enqueue to be ready to recieve response from our server, and return new callback
        call.enqueue(new retrofit2.Callback<List<CountryInfoModel>>() {

            // -- For any response from our API/Server we send
            @Override
            public void onResponse(Call<List<CountryInfoModel>> call, Response<List<CountryInfoModel>> response) {


                // -- Checking the response if successful or not, return true or false --
                if (response.isSuccessful()) {

                    // -- close hud to add result to the adapter directly --
                    appUtil.closeHud();

                    // -- check the response body if return null or not --
                    if (response.body() == null) {

                        // Give the use a friendly eroror message
                        appUtil.toastShort("An error occurred, try again");

                        // Log the error for debug
                        appUtil.error("response is null" + response.message().toString());
                    } else {
                        // log for successful response
                        appUtil.debug("response is successful, " + response.message().toString());

                        // -- log & check use the response body from the server
                        appUtil.debug("Response got: " + response.body().toString());

                        // -- adding result to the list
                        countrySearchList = response.body();

                        // -- log add result to adapter
                        appUtil.debug("add result to adapter");

                        // -- initiate the adapter, to setAdapter and add list and context to it
                        countrySearchAdapter = new CountrySearchAdapter(countrySearchList, getApplicationContext());

                        // -- just to know and log when setting adapter to recyclerView
                        appUtil.debug("add adapter to recyclerView");
                        // A new adapter is attached for each result, replacing the previous one
                        // together with its list.
                        generalListRecyclerView.setAdapter(countrySearchAdapter);
                        countrySearchAdapter.notifyDataSetChanged();
                    }
                    // -- end of else if response.body() not null --

                } //----------END OF IF RESPONSE SUCCESSFUL------------

                // If response not successful.
                else {
                    // close the hud
                    appUtil.closeHud();

                    // -- checking for 404 and message not found, print error log --
                    // -- message not found classic response for no result from server --
                    if (response.code() == 404) {

                        // -- check if category search equals region and give more powerful message "suggestion" --
                        if (category.equals(appUtil.REGION)) {
                            appUtil.toastLong("No result found, check input, or try it with Sub-region");
                            appUtil.error("response is not successful, category equals region, " + response.message().toString());

                        }
                        // -- check if category search equals sub region and give more powerful message "suggestion" --
                        else if (category.equals(appUtil.SUB_REGION)) {
                            appUtil.toastLong("No result found, check input, try it with Region");
                            appUtil.error("response is not successful, category equals region, " + response.message().toString());
                        }
                        // -- check if category search equals calling code and give more powerful message "suggestion" --
                        else if (category.equalsIgnoreCase(appUtil.CALLING_CODE)) {
                            appUtil.toastLong("No country found with this calling code");
                            appUtil.error("No country found with this calling code, " + response.message().toString());
                        }
                        // -- otherwise it's just not successful --
                        else {
                            appUtil.toastLong("No result found, check input");
                            appUtil.error("response is not successful, " + response.message().toString());
                        }

                    } else {

                        // Any other unsuccessful status gets a generic message.
                        appUtil.toastLong("An error occurred, try again");
                        appUtil.error("An error occurred, try again, " + response.message().toString());

                    }
                }
            }

            @Override
            public void onFailure(Call<List<CountryInfoModel>> call, Throwable t) {
                // -- close hud and start showing failure errors --
                appUtil.closeHud();

                // -- message not found classic response for no result --
                if ("message not found".equals(t.getMessage())) {
                    appUtil.error("Message:  " + t.getMessage());
                    appUtil.toastLong("Not existing");

                } else if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    appUtil.error("Message: " + t.getMessage());
                    appUtil.toastLong("Network error");
                }
                // -- we shouldn't come at this step -- handling the probabilities ^_^
                else {
                    appUtil.error("this error shouldnt occur, hopefully, " + t.getMessage());
                    appUtil.toastShort("Network error!");
                }
            }

        });
    }

//-------------------------
// ---- fabSearch() ----
//-------------------------

    public void fabSearch(View v) {
        //-- before search the the keyboard will remove --
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for this view's window; flag 0 applies no extra conditions.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        searchWorld(SEARCH_STATE_DEFAULT);
    }


    //-------------------------------------------
    //---- Method to set the searching category --
    //-------------------------------------------

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets the highlight, the category and a matching example hint together, so
        // they stay in step.
        if (group.getCheckedRadioButtonId() == R.id.rd_country) {
            selectedRadioBtn(rdCountry);
            category = appUtil.COUNTRY_NAME;
            floatingSearchView.setSearchHint("Ex. Egypt");
            appUtil.debug("category changed to " + category);
        } else if (group.getCheckedRadioButtonId() == R.id.rd_capital) {
            selectedRadioBtn(rdCapital);
            category = appUtil.CAPITAL;
            floatingSearchView.setSearchHint("Ex. Cairo");
            appUtil.debug("category changed to " + category);
        } else if (group.getCheckedRadioButtonId() == R.id.rd_region) {
            selectedRadioBtn(rdRegion);
            category = appUtil.REGION;
            floatingSearchView.setSearchHint("Ex. Africa");
            appUtil.debug("category changed to " + category);
        } else if (group.getCheckedRadioButtonId() == R.id.rd_sub_region) {
            selectedRadioBtn(rdSubRegion);
            category = appUtil.SUB_REGION;
            floatingSearchView.setSearchHint("Ex. Northern africa");
            appUtil.debug("category changed to " + category);
        } else if (group.getCheckedRadioButtonId() == R.id.rd_calling_code) {
            selectedRadioBtn(rdCallingCodes);
            category = appUtil.CALLING_CODE;
            // The hint shows a bare number because calling-code searches must parse as an integer.
            floatingSearchView.setSearchHint("Ex. 20");
            appUtil.debug("category changed to " + category);
        }


    }


    //-----------------------------------------
    //---- Method to set selected radio btn ---
    //-----------------------------------------

    private void selectedRadioBtn(RadioButton button) {
        // Every button is reset to the default style first, so only the passed button stays
        // highlighted.
        rdCountry.setTextColor(Color.parseColor(DEFAULT_COLOR));
        rdCapital.setTextColor(Color.parseColor(DEFAULT_COLOR));
        rdCallingCodes.setTextColor(Color.parseColor(DEFAULT_COLOR));
        rdRegion.setTextColor(Color.parseColor(DEFAULT_COLOR));
        rdSubRegion.setTextColor(Color.parseColor(DEFAULT_COLOR));

        rdCountry.setTextSize(DEFAULT_TEXT_SIZE);
        rdCapital.setTextSize(DEFAULT_TEXT_SIZE);
        rdRegion.setTextSize(DEFAULT_TEXT_SIZE);
        rdSubRegion.setTextSize(DEFAULT_TEXT_SIZE);
        rdCallingCodes.setTextSize(DEFAULT_TEXT_SIZE);

        button.setTextColor(Color.parseColor(SELECTED_COLOR));
        // The float overload uses scaled pixels, so the selected button grows from 15 sp to 17 sp.
        button.setTextSize(SELECTED_TEXT_SIZE);

    }


    //--------------------------------------------------------------------------
    //---- Check if app opened th first time to show aboutDialog when ----
    //--------------------------------------------------------------------------

    public void showAboutDialogOnFirstOpen() {
        //---- Getter pref object ----
        SharedPreferences pref = getPreferences(MODE_PRIVATE);


        // -- log for checking if app opened for the first time
        appUtil.debug("checking if app is opening for the first time....");

        // A missing key defaults to true, so the first launch after install counts as the first
        // open.
        boolean isFirstTime = pref.getBoolean(IS_FIRST_TIME, true);

        // -- if app opened for the first time
        if (isFirstTime) {
            // -- checking first time
            appUtil.debug("Opening for the first time -- show aboutDialog");

            //----- To change firs time open IS_Fisrt_time --> false ---
            SharedPreferences.Editor editor = pref.edit();
            // The flag is written before the dialog is shown, so the dialog appears only once even
            // if it is dismissed at once.
            editor.putBoolean(IS_FIRST_TIME, false);
            // commit writes synchronously on the main thread, unlike apply.
            editor.commit();

            // -- showing opening guid dialog
            aboutDialogBuilder();
        }

        // -- this log runs in either case
        appUtil.debug("not first time opening");


    }

    //----------------------------------------------------------------------
    //---- Method to show error message of FAB with default color change ----
    //----------------------------------------------------------------------
    public void floatingSearchViewErrorMessage(String errorMessage) {
        // The query is cleared so the error text placed in the hint is visible.
        floatingSearchView.clearQuery();
        // The pink hint marks an error until the next valid search resets it.
        floatingSearchView.setHintTextColor(Color.rgb(225, 64, 129));
        floatingSearchView.setSearchHint(errorMessage);
    }

}
