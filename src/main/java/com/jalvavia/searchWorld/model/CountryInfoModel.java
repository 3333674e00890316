/*
 * Holds one country as Gson fills it from an object of the API's JSON answer, each field named
 * after its JSON key. The class has no setters, and the getters hand back the fields themselves.
 * toString joins each list through AppUtil.listSeparator to build the readable text.
 */
package com.jalvavia.searchWorld.model;

import com.jalvavia.searchWorld.util.AppUtil;

import java.util.List;

/**
 * One country of the REST Countries v1 API, as Gson reads it from the JSON response.
 */
public class CountryInfoModel {

    private String name;
    private String capital;
    private String region;
    private String subregion;
    /**
     * Integer rather than int, so a population missing from the JSON stays null and prints as
     * "null".
     */
    private Integer population;
    private List<String> timezones;
    private List<String> callingCodes;
    private List<String> currencies;
    private List<String> languages;
    private String demonym;
    private List<String> altSpellings;
    /**
     * Latitude first, then longitude, which toString prints as, for example, "38.0, -97.0".
     */
    private List<Double> latlng;

    public String getName() {
        return name;
    }

    public String getCapital() {
        return capital;
    }

    public String getRegion() {
        return region;
    }

    public String getSubregion() {
        return subregion;
    }

    public Integer getPopulation() {
        return population;
    }

    /**
     * The list is returned as held, so a caller that changes it changes this model.
     */
    public List<String> getTimezones() {
        return timezones;
    }

    public List<String> getCallingCodes() {
        return callingCodes;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public String getDemonym() {
        return demonym;
    }

    public List<String> getAltSpellings() {
        return altSpellings;
    }

    public List<Double> getLatlng() {
        return latlng;
    }

    /**
     * The readable text that a row shares and the logs print, a line for each field.
     */
    @Override
    public String toString() {
        // listSeparator puts ", " between items, so languages ["en", "sw"] give "Languages: en,
        // sw", and a null list gives "null".
        return "Name: " + name
                + "\nCapital: " + capital
                + "\nRegion: " + region
                + "\nSub-region: " + subregion
                + "\nPopulation: " + population
                + "\nTime zones: " + AppUtil.listSeparator(timezones, ",")
                + "\nCalling codes: " + AppUtil.listSeparator(callingCodes, ",")
                + "\nCurrencies: " + AppUtil.listSeparator(currencies, ",")
                + "\nLanguages: " + AppUtil.listSeparator(languages, ",")
                + "\nDemonym: " + demonym
                + "\nOther spellings: " + AppUtil.listSeparator(altSpellings, ",")
                + "\nLat, lng: " + AppUtil.listSeparator(latlng, ",");
    }
}
