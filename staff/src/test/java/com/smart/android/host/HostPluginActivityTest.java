/*
 * Tests that the debug host screen, after the host SDK is set up for the "RELEASE" environment,
 * shows that environment's name and one row per host from the host manager. The first row shows
 * the key "base" with the SDK's base host.
 */
package com.smart.android.host;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.host.plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * X10: the debug screen lists the current environment's hosts from the hosts.json setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostPluginActivityTest {

    @Test
    public void listsTheHostsOfTheCurrentEnvironment() {
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        HostPluginActivity activity = Robolectric.buildActivity(HostPluginActivity.class).setup().get();

        assertEquals("RELEASE", ((TextView) activity.findViewById(R.id.tv_env_host)).getText().toString());
        RecyclerView hosts = activity.findViewById(R.id.rv_hosts);
        // The RecyclerView creates its rows only after it has been measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        hosts.measure(0, 0);
        hosts.layout(0, 0, 1080, 1920);
        assertEquals(HostManager.INSTANCE.getHosts("RELEASE").size(), hosts.getAdapter().getItemCount());
        TextView firstKey = hosts.getChildAt(0).findViewById(R.id.tv_key);
        TextView firstValue = hosts.getChildAt(0).findViewById(R.id.tv_host);
        assertEquals("base", firstKey.getText().toString());
        assertEquals(HostSdk.INSTANCE.getBaseHost(), firstValue.getText().toString());
    }
}
