// Stand-in for the Amazon Appstore IAP SDK's PurchaseUpdatesResponse.
package com.amazon.device.iap.model;

import java.util.List;

/**
 * Holds the request id, status and receipts passed to its constructor, unchecked.
 */
public final class PurchaseUpdatesResponse {
	public enum RequestStatus {
		SUCCESSFUL, FAILED, NOT_SUPPORTED
	}

	private final RequestId requestId;
	private final RequestStatus requestStatus;
	private final List<Receipt> receipts;

	public PurchaseUpdatesResponse(RequestId requestId, RequestStatus requestStatus, List<Receipt> receipts) {
		this.requestId = requestId;
		this.requestStatus = requestStatus;
		this.receipts = receipts;
	}

	public RequestId getRequestId() {
		return requestId;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public List<Receipt> getReceipts() {
		return receipts;
	}
}
