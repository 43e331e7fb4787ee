/*
 * Stores a group of settings tags in the MongoDB collection configTagsGroup. It refers to the tags
 * by their identifiers and also holds global parameters, a distribution version number and a flag.
 * Identity rests only on code and environmentId, so two groups with the same pair compare equal
 * whatever tags they list. Unlike ConfigTag, its discovery annotation sets sendEntityAtMiddle and
 * includeInFullTreeUnload to true.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

import uk.co.jemos.podam.common.PodamExclude;

/**
 * Группа тегов настроек, закрепляемая за конкретным кластером и окружением (определенным кассовым узлом)
 * */
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Document(collection = "configTagsGroup")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
				  useCashserverId = false, customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class ConfigTagsGroup extends PuppetObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Список идентификаторов тегов настроек */
	private List<String> configTagIds;
	/** Глобальные переменные */
	@PodamExclude
	private Map<String, Object> globalParams;
	/** Номер версии дистрибутива */
	private Long versionDistr;
	/** Признак того, что на кассовые узлы добавлен новый тип настроек (puppetClassId) */
	private Boolean isNewPuppetClassAvailable;

	/**
	 * Uses the same 31-based folding as ConfigTag, but over code and environmentId. For example,
	 * both null gives 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((environmentId == null) ? 0 : environmentId.hashCode());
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
		// Because of the exact class check, a ConfigTagsGroup never equals an instance of a
		// subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConfigTagsGroup other = (ConfigTagsGroup) obj;
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		if (environmentId == null) {
			if (other.environmentId != null) {
				return false;
			}
		} else if (!environmentId.equals(other.environmentId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints a fixed subset of fields and writes null ones as "null". The tag ids, params,
		// version and flag are left out.
		return "ConfigTagsGroup [id=" + id + ", code=" + code + ", name=" + name + ", environmentId=" + environmentId
				+ ", clusterId=" + clusterId + "]";
	}
}
