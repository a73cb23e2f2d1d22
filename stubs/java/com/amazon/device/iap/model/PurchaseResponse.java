// Stand-in for the Amazon Appstore IAP SDK's PurchaseResponse.
package com.amazon.device.iap.model;

/**
 * Unlike Amazon's class, this stub carries no user data.
 */
public final class PurchaseResponse {
	public enum RequestStatus {
		SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED
	}

	private final RequestId requestId;
	private final RequestStatus requestStatus;
	private final Receipt receipt;

	public PurchaseResponse(RequestId requestId, RequestStatus requestStatus, Receipt receipt) {
		this.requestId = requestId;
		this.requestStatus = requestStatus;
		this.receipt = receipt;
	}

	public RequestId getRequestId() {
		return requestId;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public Receipt getReceipt() {
		return receipt;
	}
}
