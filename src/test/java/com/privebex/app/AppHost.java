package com.privebex.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.test.core.app.ApplicationProvider;
import java.security.Security;
import org.robolectric.Robolectric;

/**
 * The host's part that a device does and Robolectric does not: the AndroidKeyStore provider and
 * the content providers that the manifest declares (Robolectric creates them only on first use).
 */
public final class AppHost {
    private AppHost() {
    }

    public static void start() throws Exception {
        Security.addProvider(new host.AndroidKeyStoreProvider());
        Context context = ApplicationProvider.getApplicationContext();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Class<?> type = Class.forName(provider.name);
            Robolectric.buildContentProvider(type.asSubclass(android.content.ContentProvider.class)).create(provider);
        }
    }
}
