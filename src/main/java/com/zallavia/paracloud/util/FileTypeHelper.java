/*
 * Classifies a file extension as image or video by a case-insensitive lookup in two fixed sets.
 */
package com.zallavia.paracloud.util;

import java.util.Set;

/**
 * Tells images and videos, which get thumbnails, by file extension.
 */
public class FileTypeHelper {

	/**
	 * Extensions are stored lower-case without a dot, so "JPG" matches after lower-casing but
	 * ".jpg" does not.
	 */
	private static final Set<String> IMAGE_EXTENSIONS = Set.of("jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff",
			"webp", "heic");
	private static final Set<String> VIDEO_EXTENSIONS = Set.of("mp4", "mov", "avi", "wmv", "mkv", "flv", "mpg",
			"mpeg", "m4v", "3gp", "webm");

	public static boolean isImageFile(String extension) {
		// Null answers false instead of throwing.
		return extension != null && IMAGE_EXTENSIONS.contains(extension.toLowerCase());
	}

	public static boolean isVideoFile(String extension) {
		return extension != null && VIDEO_EXTENSIONS.contains(extension.toLowerCase());
	}
}
