package com.zallavia.paracloud.constant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.springframework.stereotype.Component;

/**
 * The config of every cloud by cloud id, filled at start-up by the threads of InitiateSettings.
 */
@Component
public class CloudConfigRegistry {

	/**
	 * A concurrent map, because several start-up threads register at once. A null config passed to
	 * registerIfAbsent throws NullPointerException.
	 */
	private final Map<Integer, CloudConfigConstant> configs = new ConcurrentHashMap<>();

	/**
	 * Returns null for an id that has not been registered, including while the start-up threads
	 * are still filling the map.
	 */
	public CloudConfigConstant get(int cloudId) {
		return configs.get(cloudId);
	}

	/**
	 * The first config stored for an id is kept. Later calls for the same id are ignored and never
	 * replace it.
	 */
	public void registerIfAbsent(int cloudId, CloudConfigConstant config) {
		configs.putIfAbsent(cloudId, config);
	}

	/**
	 * May run while other threads are still registering. It does not throw, and it may or may not
	 * see entries added meanwhile.
	 */
	public void forEach(BiConsumer<Integer, CloudConfigConstant> action) {
		configs.forEach(action);
	}
}
