/*
 * Compares seven plain settings through compareField and the secret key on its own, appending one
 * parenthesised entry followed by ", " per difference in a fixed order, then trims the final
 * separator. The result is empty when nothing differs.
 */
package com.zallavia.helper.utils;

import com.zallavia.paracloud.element.ODBConnectorSettingElement;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Describes the settings that differ between two connector settings, for the audit; the client
 * secret is named, only when a new one is given, but its values are not written.
 */
public class ODBConnectorSettingElementDiffFinder {

	/**
	 * Both elements must be non-null; a null one throws NullPointerException at its first getter
	 * call.
	 */
	public String findDiff(ODBConnectorSettingElement existingElement, ODBConnectorSettingElement newElement) {
		StringBuilder fieldChanges = new StringBuilder();
		compareField("App Name", existingElement.getAppName(), newElement.getAppName(), fieldChanges);
		compareField("Client Id", existingElement.getClientId(), newElement.getClientId(), fieldChanges);
		compareField("Tenant Id", existingElement.getTenantId(), newElement.getTenantId(), fieldChanges);
		compareField("Client Redirect URI", existingElement.getClientRedirectURI(), newElement.getClientRedirectURI(),
				fieldChanges);
		compareField("Client Resource URL", existingElement.getClientResourceURL(), newElement.getClientResourceURL(),
				fieldChanges);
		compareField("Client Token URL", existingElement.getClientTokenURL(), newElement.getClientTokenURL(),
				fieldChanges);
		compareField("Portal URL", existingElement.getPortalURL(), newElement.getPortalURL(), fieldChanges);
		// A null or empty new secret counts as no change, so an update that leaves the secret
		// blank never reports it.
		if (StringUtils.isNotEmpty(newElement.getClientSecretKey())
				&& !Objects.equals(existingElement.getClientSecretKey(), newElement.getClientSecretKey())) {
			fieldChanges.append(" (Client Secret Key changed), ");
		}
		if (fieldChanges.length() > 0) {
			// Drops the trailing ", " of the last entry; for example, one change gives ' (Client
			// Id values "a" => "b")' with its leading space kept.
			fieldChanges.delete(fieldChanges.length() - 2, fieldChanges.length());
		}
		return fieldChanges.toString();
	}

	private void compareField(String fieldName, String oldValue, String newValue, StringBuilder fieldChanges) {
		// Objects.equals treats two nulls as equal; a null on one side only is written as the text
		// null.
		if (!Objects.equals(oldValue, newValue)) {
			fieldChanges.append(" (").append(fieldName).append(" values \"").append(oldValue).append("\" => \"")
					.append(newValue).append("\"), ");
		}
	}
}
