package com.zallavia.paracloud.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The disk space used by each cloud, by cloud name.
 */
public class DiskSpaceHelper {

	/**
	 * The map is shared across threads; as a ConcurrentHashMap, a null cloud name makes both get
	 * and put throw.
	 */
	private static final Map<String, Long> SPACE_USED = new ConcurrentHashMap<>();

	/**
	 * @return the space used by the cloud, null when it was never initialised
	 */
	public static Long spaceUsed(String cloudName) {
		return SPACE_USED.get(cloudName);
	}

	/**
	 * Replaces any earlier value for the cloud outright rather than adding to it.
	 */
	public static void forceReinitialiseDiskSpace(String cloudName, long spaceUsed) {
		SPACE_USED.put(cloudName, spaceUsed);
	}
}
