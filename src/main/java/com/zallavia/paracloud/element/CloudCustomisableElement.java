/*
 * Plain holder that pairs a BSON ObjectId with a name; both stay null until set, and neither
 * setter checks its input.
 */
package com.zallavia.paracloud.element;

import org.bson.types.ObjectId;

public class CloudCustomisableElement {

	private ObjectId id;
	private String name;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
