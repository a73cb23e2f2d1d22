// Stand-in for the Amazon Appstore IAP SDK's RequestId: one object per request.
package com.amazon.device.iap.model;

public final class RequestId {
}
