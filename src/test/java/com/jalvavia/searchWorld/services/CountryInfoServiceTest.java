/*
 * Calls CountryInfoService directly on the launched activity. It checks that a name search shows
 * the HUD while the request runs and leaves the answer in the service once the HUD closes.
 */
package com.jalvavia.searchWorld.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvavia.searchWorld.activities.RunningApp;
import com.jalvavia.searchWorld.model.CountryInfoModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CountryInfoServiceTest extends RunningApp {

    @Test
    public void getCountryInfoSearchesByNameUnderTheHudAndKeepsTheResult() {
        CountryInfoService service = new CountryInfoService(activity);
        service.getCountryInfo("germ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The HUD closing marks the response as handled, and await idles the main looper until
        // then.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        List<CountryInfoModel> kept = service.getCountryInfoModelList();
        assertEquals(1, kept.size());
        assertEquals("Berlin", kept.get(0).getCapital());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
