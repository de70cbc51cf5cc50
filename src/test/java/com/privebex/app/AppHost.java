package com.privebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;
import host.PlayBillingService;
import java.lang.reflect.Field;
import java.security.Security;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * The host's part that a device does and Robolectric does not: the AndroidKeyStore provider, the
 * store's billing service that the billing library binds, and the content providers that the
 * manifest declares (Robolectric creates them only on first use).
 */
public final class AppHost {
    private AppHost() {
    }

    public static void start() throws Exception {
        Security.addProvider(new host.AndroidKeyStoreProvider());
        Context context = ApplicationProvider.getApplicationContext();
        ComponentName store = new ComponentName(PlayBillingService.STORE_PACKAGE, PlayBillingService.class.getName());
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(context.getPackageManager()).addIntentFilterForService(store, new IntentFilter(PlayBillingService.BIND_ACTION));
        Intent bind = new Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.STORE_PACKAGE).setComponent(store);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind, store, new PlayBillingService());
        // a new process has no FileProvider roots of an earlier test's app, whose folders differ
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Class<?> type = Class.forName(provider.name);
            Robolectric.buildContentProvider(type.asSubclass(android.content.ContentProvider.class)).create(provider);
        }
    }
}
