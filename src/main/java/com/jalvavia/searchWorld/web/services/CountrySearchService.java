/*
 * Retrofit endpoint that looks up countries by a category and a search value, both placed in the
 * URL path.
 */
package com.jalvavia.searchWorld.web.services;

import com.jalvavia.searchWorld.model.CountryInfoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CountrySearchService {
    String COUNTRY_SEARCH = "/{category}/{input}/";

    @GET(COUNTRY_SEARCH)
    Call<List<CountryInfoModel>> getCountryInfo(@Path("category") String category, @Path("input") String input);
}
