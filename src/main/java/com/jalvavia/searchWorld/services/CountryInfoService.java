/*
 * Fetches country records by name over Retrofit and keeps the latest result for callers.
 * getCountryInfo shows the HUD, builds a CountrySearchService through ServiceGenerator and
 * enqueues the request. The callback later replaces countryInfoModelList with the response body
 * and closes the HUD on every outcome. Because the call is asynchronous, getCountryInfoModelList
 * returns the earlier list, empty at first, until a successful response with a non-null body has
 * arrived.
 */
package com.jalvavia.searchWorld.services;

import android.content.Context;

import com.jalvavia.searchWorld.model.CountryInfoModel;
import com.jalvavia.searchWorld.util.AppUtil;
import com.jalvavia.searchWorld.web.services.CountrySearchService;
import com.jalvavia.searchWorld.web.services.util.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryInfoService extends ServiceBase {
    /**
     * Starts empty and is replaced, not refilled, on success, so a reference taken earlier keeps
     * pointing at the old list.
     */
    private List<CountryInfoModel> countryInfoModelList = new ArrayList<>();

    public  CountryInfoService(Context context) {
        super(context);
    }

    public List<CountryInfoModel> getCountryInfoModelList() {
        return countryInfoModelList;
    }

    public void getCountryInfo(String searchInput) {
        appUtil.showHud();
        AppUtil.debug("building services...");
        AppUtil.debug("Search input: "+ searchInput);
        CountrySearchService service = ServiceGenerator.createService(CountrySearchService.class);
        AppUtil.debug("services built");

        AppUtil.debug("Creating call object");
        Call<List<CountryInfoModel>> call = service.getCountryInfo("name",searchInput);
        AppUtil.debug("call object Created");
        AppUtil.debug("sending request to the server");
        // enqueue returns at once and the callback runs later, so this method ends with the HUD
        // still showing.
        call.enqueue(new Callback<List<CountryInfoModel>>() {
            @Override
            public void onResponse(Call<List<CountryInfoModel>> call, Response<List<CountryInfoModel>> response) {
                appUtil.showHud();

                    // Each branch below, and onFailure, closes the HUD, so no outcome leaves it on
                    // screen.
                    if (response.isSuccessful()) {
                        AppUtil.debug("response is successful");

                        // A successful status with a null body keeps the previous list.
                        if (response.body() == null) {
                            AppUtil.debug("response is null");
                            appUtil.closeHud();
                        } else {
                            countryInfoModelList = response.body();
                            AppUtil.debug(countryInfoModelList.toString());
                            appUtil.closeHud();
                        }
                    } else {
                        appUtil.closeHud();
                    }
            }

            @Override
            public void onFailure(Call<List<CountryInfoModel>> call, Throwable t) {
                AppUtil.debug("response not successful");
                appUtil.closeHud();
            }
        });
    }
}
