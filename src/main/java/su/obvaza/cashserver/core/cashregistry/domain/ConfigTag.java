/*
 * Stores one set of settings in the MongoDB collection configTag: a type identifier, a free-form
 * parameter map and a flag, on top of the fields it inherits from PuppetObject. Lombok generates
 * the accessors, the builder and the constructors, while equality, hashing and the text form are
 * written by hand. Identity rests only on code and puppetClassId, so tags that differ in id, name
 * or params still compare equal and collapse into one entry of a hash set. The discovery
 * annotation sets every send and unload flag and useCashserverId to false.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Набор настроек в рамках выбранного кластера (ConfigTagsGroup), передаваемых на кассовый узел
 * */
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Document(collection = "configTag")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false,
				  useCashserverId = false, customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class ConfigTag extends PuppetObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Тип передаваемого набора настроек */
	private String puppetClassId;
	/** Параметры тега настроек */
	private Map<String, Object> params;
	/** Признак того, что на кассовые узлы добавлен новый тип настроек (puppetClassId) */
	private Boolean isNewPuppetClassAvailable;

	/**
	 * Folds code and then puppetClassId with the multiplier 31, and a null field counts as 0. With
	 * both null the result is 31 * (31 * 1 + 0) + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((puppetClassId == null) ? 0 : puppetClassId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class check means a plain ConfigTag never equals a ConfigTagToImport, even
		// when code and puppetClassId match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConfigTag other = (ConfigTag) obj;
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		if (puppetClassId == null) {
			if (other.puppetClassId != null) {
				return false;
			}
		} else if (!puppetClassId.equals(other.puppetClassId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Null fields are skipped, and isNewPuppetClassAvailable is never printed.
		return "ConfigTag [" + (id != null ? "id=" + id + ", " : "") + (code != null ? "code=" + code + ", " : "")
				+ (environmentId != null ? "environmentId=" + environmentId + ", " : "")
				+ (name != null ? "name=" + name + ", " : "")
				+ (puppetClassId != null ? "puppetClassId=" + puppetClassId + ", " : "")
				+ (clusterId != null ? "clusterId=" + clusterId + ", " : "")
				+ (params != null ? "params=" + params : "") + "]";
	}
}
