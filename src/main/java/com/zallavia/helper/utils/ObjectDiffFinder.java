package com.zallavia.helper.utils;

import com.zallavia.paracloud.element.CloudElement;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Finds the bean properties that differ between two elements: each change is a map of
 * propertyName, oldValue and newValue.
 */
public class ObjectDiffFinder {

	/**
	 * This list is never cleared, so differences from every visit accumulate here.
	 */
	public List<Map<String, Object>> changes = new ArrayList<>();
	private Object oldObject;
	private Object newObject;

	public void finder(CloudElement oldElement, CloudElement newElement) {
		this.oldObject = oldElement;
		this.newObject = newElement;
	}

	/**
	 * Walks the properties of the pair given to finder and adds each difference to the changes of
	 * the given finder.
	 */
	public void visiter(ObjectDiffFinder diffFinder) {
		// finder must have been called first, because BeanWrapperImpl rejects a null object.
		BeanWrapper oldWrapper = new BeanWrapperImpl(oldObject);
		BeanWrapper newWrapper = new BeanWrapperImpl(newObject);
		// Properties come from the old object's class, so the new object must expose each of them.
		for (PropertyDescriptor descriptor : oldWrapper.getPropertyDescriptors()) {
			String name = descriptor.getName();
			// class is skipped because every bean exposes getClass, and write-only properties have
			// nothing to compare.
			if ("class".equals(name) || descriptor.getReadMethod() == null) {
				continue;
			}
			Object oldValue = oldWrapper.getPropertyValue(name);
			Object newValue = newWrapper.getPropertyValue(name);
			if (!Objects.equals(oldValue, newValue)) {
				Map<String, Object> change = new HashMap<>();
				change.put("propertyName", name);
				change.put("oldValue", oldValue);
				change.put("newValue", newValue);
				diffFinder.changes.add(change);
			}
		}
	}
}
