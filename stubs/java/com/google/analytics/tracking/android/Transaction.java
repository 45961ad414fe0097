/*
 * Stand-in for Google Analytics' e-commerce transaction: its id, totals, affiliation and items.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Transaction, this stub has no getters, items included; its values and items
 * show only in toString.
 */
public class Transaction {
	private final Builder values;
	private final List<Item> items = new ArrayList<Item>();

	private Transaction(Builder values) {
		this.values = values;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	@Override
	public String toString() {
		return "id=" + values.transactionId + " total=" + values.totalCostInMicros + " affiliation=" + values.affiliation
				+ " tax=" + values.totalTaxInMicros + " shipping=" + values.shippingCostInMicros + " items=" + items;
	}

	public static class Builder {
		private final String transactionId;
		private final long totalCostInMicros;
		private String affiliation;
		private long totalTaxInMicros;
		private long shippingCostInMicros;

		public Builder(String transactionId, long totalCostInMicros) {
			this.transactionId = transactionId;
			this.totalCostInMicros = totalCostInMicros;
		}

		public Builder setAffiliation(String affiliation) {
			this.affiliation = affiliation;
			return this;
		}

		public Builder setTotalTaxInMicros(long totalTaxInMicros) {
			this.totalTaxInMicros = totalTaxInMicros;
			return this;
		}

		public Builder setShippingCostInMicros(long shippingCostInMicros) {
			this.shippingCostInMicros = shippingCostInMicros;
			return this;
		}

		public Transaction build() {
			return new Transaction(this);
		}
	}
}
