/*
 * Retrofit endpoint that fetches every country as a list of CountryInfoModel from "/all".
 */
package com.jalvavia.searchWorld.web.services;

import com.jalvavia.searchWorld.model.CountryInfoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AllCountrySearchService {
    /**
     * The leading slash makes Retrofit resolve this from the host root, dropping any path in the
     * base URL.
     */
    String COUNTRY_SEARCH = "/all";

    @GET(COUNTRY_SEARCH)
    Call<List<CountryInfoModel>> getCountryInfo();
}
