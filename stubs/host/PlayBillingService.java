/*
 * Stand-in for the Play Store's billing service, which a device has and Robolectric does not.
 * Host code (AppHost) registers it with Robolectric for the bind intent of the billing library;
 * app code never does. It answers as a store account with nothing bought: billing supported, no
 * purchases, no product details, and a purchase flow that ends cancelled by the user. It keeps no
 * key and signs nothing. The calls are those of the store's published billing service interface.
 */
package host;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;

public final class PlayBillingService extends Binder {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:   // isBillingSupported
            case 10:  // isBillingSupportedExtraParams
                reply.writeNoException();
                reply.writeInt(OK);
                return true;
            case 2:   // getSkuDetails
            case 901: // getSkuDetailsExtraParams
                return answer(reply, OK, "DETAILS_LIST");
            case 4:   // getPurchases
            case 9:   // getPurchaseHistory
            case 11:  // getPurchasesExtraParams
                return answer(reply, OK, "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST",
                        "INAPP_DATA_SIGNATURE_LIST");
            case 3:   // getBuyIntent
            case 7:   // getBuyIntentToReplaceSkus
            case 8:   // getBuyIntentExtraParams
                return answer(reply, USER_CANCELED);
            case 12:  // consumePurchaseExtraParams
            case 902: // acknowledgePurchaseExtraParams
                return answer(reply, ITEM_NOT_OWNED);
            default:
                return false;
        }
    }

    /** Replies with a bundle holding the response code and an empty list under each name. */
    private static boolean answer(Parcel reply, int responseCode, String... emptyLists) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putString("DEBUG_MESSAGE", "");
        for (String name : emptyLists) {
            bundle.putStringArrayList(name, new ArrayList<>());
        }
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
        return true;
    }
}
