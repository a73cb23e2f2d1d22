// Stand-in for the Amazon Appstore IAP SDK's Receipt.
package com.amazon.device.iap.model;

/**
 * Holds the receipt id, SKU and canceled flag unchanged.
 */
public final class Receipt {
	private final String receiptId;
	private final String sku;
	private final boolean canceled;

	public Receipt(String receiptId, String sku, boolean canceled) {
		this.receiptId = receiptId;
		this.sku = sku;
		this.canceled = canceled;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public String getSku() {
		return sku;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
