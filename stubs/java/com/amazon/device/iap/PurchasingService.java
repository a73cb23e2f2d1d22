// Stand-in for the Amazon Appstore IAP SDK's PurchasingService: a billing host that answers unpaid, on the main thread.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {
	private static final Map<String, String> PRICES = Map.of(
			"premium_candy_amazon_month", "$2.99",
			"premium_candy_amazon_half_year", "$14.99",
			"premium_candy_amazon_annual", "$24.99");
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static Context context;
	private static PurchasingListener listener;

	public static void registerListener(Context context, PurchasingListener listener) {
		PurchasingService.context = context.getApplicationContext();
		PurchasingService.listener = listener;
	}

	public static RequestId getUserData() {
		RequestId id = new RequestId();
		UserData user = new UserData(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
				Locale.getDefault().getCountry());
		PurchasingListener to = listener;
		main.post(() -> to.onUserDataResponse(new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, user)));
		return id;
	}

	public static RequestId getProductData(Set<String> skus) {
		RequestId id = new RequestId();
		Map<String, Product> products = new HashMap<>();
		for (String sku : skus) {
			if (PRICES.containsKey(sku)) products.put(sku, new Product(sku, PRICES.get(sku)));
		}
		PurchasingListener to = listener;
		main.post(() -> to.onProductDataResponse(new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, products)));
		return id;
	}

	/** No purchase is on record. */
	public static RequestId getPurchaseUpdates(boolean reset) {
		RequestId id = new RequestId();
		PurchasingListener to = listener;
		// The reset flag is ignored and the list is always empty, whereas Amazon's service returns
		// the user's receipts.
		main.post(() -> to.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id,
				PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, Collections.emptyList())));
		return id;
	}

	/** A purchase never completes here. */
	public static RequestId purchase(String sku) {
		RequestId id = new RequestId();
		PurchasingListener to = listener;
		// Every purchase answers FAILED with no receipt, whatever the SKU; Amazon's service runs a
		// real purchase and can answer SUCCESSFUL with a receipt.
		main.post(() -> to.onPurchaseResponse(new PurchaseResponse(id, PurchaseResponse.RequestStatus.FAILED, null)));
		return id;
	}

	/** No receipt is ever issued, so there is nothing to fulfil. */
	public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
	}
}
