/* Stand-in for Huawei's ads library. */
package com.huawei.openalliance.ad.beans.parameter;

import java.util.List;

public class AdSlotParam {
	private final List<String> adIds;

	private AdSlotParam(List<String> adIds) {
		this.adIds = adIds;
	}

	public List<String> getAdIds() {
		return adIds;
	}

	public static class Builder {
		private List<String> adIds;

		public Builder setAdIds(List<String> adIds) {
			this.adIds = adIds;
			return this;
		}

		/**
		 * These three setters drop their argument; the real builder keeps it.
		 */
		public Builder setTest(boolean test) {
			return this;
		}

		public Builder setDeviceType(int deviceType) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public AdSlotParam build() {
			return new AdSlotParam(adIds);
		}
	}
}
