package com.evberen.yeeyiandroidapp;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's network, as a phone on Wi-Fi reports it: the active network is connected, of type
 * Wi-Fi, named "WIFI". Robolectric's own active network has no type name, which the app's lists
 * read when they come to rest. Each start (the start command and every test) passes through here
 * before the app is created; Robolectric resets the network after each test. Registered in
 * META-INF/services.
 */
public class WifiNetworkPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Detailed state CONNECTED, type TYPE_WIFI, subtype 0, available, state CONNECTED.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric makes its NetworkInfo without the name that a device's carries
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // the connectivity state is static: the manager's shadow sets it before any manager exists
        new ShadowConnectivityManager().setActiveNetworkInfo(wifi);
    }
}
