/*
 * Stand-in for Google Analytics' e-commerce item of a transaction.
 */
package com.google.analytics.tracking.android;

/**
 * Unlike the library's Item, this stub has no getters; its values show only in toString.
 */
public class Item {
	private final Builder values;

	private Item(Builder values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return "{sku=" + values.sku + " name=" + values.name + " price=" + values.priceInMicros
				+ " quantity=" + values.quantity + " category=" + values.productCategory + "}";
	}

	public static class Builder {
		private final String sku;
		private final String name;
		private final long priceInMicros;
		private final long quantity;
		private String productCategory;

		public Builder(String sku, String name, long priceInMicros, long quantity) {
			this.sku = sku;
			this.name = name;
			this.priceInMicros = priceInMicros;
			this.quantity = quantity;
		}

		public Builder setProductCategory(String productCategory) {
			this.productCategory = productCategory;
			return this;
		}

		public Item build() {
			return new Item(this);
		}
	}
}
