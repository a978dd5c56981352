/*
 * Checks that opening the network error screen shows the device id in its text field and logs
 * exactly one NetworkError analytics event. That event carries the country, the ISP and the device
 * id. The country and ISP are those the mock server gives for its /ipinfo path.
 */
package com.selravik.aostv.tv.activity;

import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravik.aostv.R;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class NetworkErrorActivityTest extends TestHost {

    @Test
    public void showsDeviceIdAndReportsTheErrorWithIpInfo() throws Exception {
        NetworkErrorActivity screen = Robolectric.buildActivity(NetworkErrorActivity.class).setup().get();
        assertEquals("0123456789abcdef", ((EditText) screen.findViewById(R.id.device_id)).getText().toString());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(screen).events;
        // The event is not asserted straight after setup; the test waits until the event list
        // holds exactly one entry.
        waitFor(() -> events.size() == 1);
        assertEquals("NetworkError", events.get(0).name);
        assertEquals("Localland", events.get(0).params.getString("country"));
        assertEquals("Local ISP", events.get(0).params.getString("isp"));
        assertEquals("0123456789abcdef", events.get(0).params.getString("UserDeviceID"));
        // takeRequest returns the oldest request the server still holds, so /ipinfo must be the
        // first request the screen made.
        assertEquals("/ipinfo", server.takeRequest().getPath());
    }
}
