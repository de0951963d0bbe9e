package com.zallavia.paracloud.element;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;
import java.util.Objects;

/**
 * A mini cloud and the ids of the users it holds; two elements are the same mini cloud when their
 * ids are.
 */
@XmlRootElement
public class MiniCloudElement {

	private String id;
	private String name;
	private List<String> users;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}

	/**
	 * Only the id is compared, so name and users are ignored, and two elements whose ids are both
	 * null are equal.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof MiniCloudElement && Objects.equals(id, ((MiniCloudElement) other).id);
	}

	/**
	 * Hashes the id alone to stay consistent with equals; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
