// Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.Transaction with its
// Builder, Item and Item.Builder), which no registry serves. Values are accepted and dropped.
package com.google.analytics.tracking.android;

public class Transaction {

	public void addItem(Item item) {
	}

	public static class Builder {

		public Builder(String transactionId, long totalCostInMicros) {
		}

		public Builder setAffiliation(String affiliation) {
			return this;
		}

		public Builder setTotalTaxInMicros(long totalTaxInMicros) {
			return this;
		}

		public Builder setShippingCostInMicros(long shippingCostInMicros) {
			return this;
		}

		public Builder setCurrencyCode(String currencyCode) {
			return this;
		}

		public Transaction build() {
			return new Transaction();
		}
	}

	public static class Item {

		public static class Builder {

			public Builder(String sku, String name, long priceInMicros, long quantity) {
			}

			public Builder setProductCategory(String category) {
				return this;
			}

			public Item build() {
				return new Item();
			}
		}
	}
}
