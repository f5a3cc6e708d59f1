/*
 * Stand-in for Universal Image Loader's DisplayImageOptions, in the older form the row adapters
 * call (showImageForEmptyUrl), which no served version of the library has. It only holds the
 * options: the app builds them but displays no image through the loader.
 */
package com.nostra13.universalimageloader.core;

public final class DisplayImageOptions {
	private final int stubImage, imageForEmptyUrl;
	private final boolean cacheInMemory, cacheOnDisc;

	private DisplayImageOptions(Builder builder) {
		stubImage = builder.stubImage;
		imageForEmptyUrl = builder.imageForEmptyUrl;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisc = builder.cacheOnDisc;
	}

	public static class Builder {
		private int stubImage, imageForEmptyUrl;
		private boolean cacheInMemory, cacheOnDisc;

		public Builder showStubImage(int stubImageRes) {
			stubImage = stubImageRes;
			return this;
		}

		public Builder showImageForEmptyUrl(int imageRes) {
			imageForEmptyUrl = imageRes;
			return this;
		}

		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
