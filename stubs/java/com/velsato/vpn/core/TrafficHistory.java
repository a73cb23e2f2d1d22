// Stand-in for the VPN engine's traffic history: byte totals of the last two data points.
package com.velsato.vpn.core;

public class TrafficHistory {
	// No traffic flows through the engine stand-in, so both points stay at zero bytes.
	private final TrafficDatapoint mPrevious = new TrafficDatapoint(0, 0);
	private final TrafficDatapoint mLatest = new TrafficDatapoint(0, 0);

	/** Bytes moved between the previous data point and tdp (the latest one when tdp is null). */
	public LastDiff getLastDiff(TrafficDatapoint tdp) {
		TrafficDatapoint current = tdp != null ? tdp : mLatest;
		return new LastDiff(current.in - mPrevious.in, current.out - mPrevious.out);
	}

	public static class TrafficDatapoint {
		final long in;
		final long out;

		TrafficDatapoint(long in, long out) {
			this.in = in;
			this.out = out;
		}
	}

	public static class LastDiff {
		private final long mIn;
		private final long mOut;

		LastDiff(long in, long out) {
			mIn = in;
			mOut = out;
		}

		public long getIn() {
			return mIn;
		}

		public long getOut() {
			return mOut;
		}
	}
}
