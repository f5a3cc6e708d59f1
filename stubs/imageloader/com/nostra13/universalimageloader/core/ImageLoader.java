/*
 * Stand-in for Universal Image Loader's ImageLoader (see DisplayImageOptions): the row adapters
 * only take the shared instance.
 */
package com.nostra13.universalimageloader.core;

public class ImageLoader {
	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}
}
