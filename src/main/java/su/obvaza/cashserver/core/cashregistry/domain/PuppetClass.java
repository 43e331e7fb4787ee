/*
 * Stores one Puppet class definition in the MongoDB collection "puppetClass", with its body,
 * templates, subclasses, hash, global parameter ids and flags, on top of the fields inherited from
 * PuppetObject. Identity comes only from the inherited environmentId and code, so two instances
 * with the same pair count as the same class whatever their other fields hold. The discovery
 * annotation names its invocation handler as a string, so the text has to match that class's fully
 * qualified name.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document(collection = "puppetClass")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, useCashserverId = false,
        customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class PuppetClass extends PuppetObject {
	
	/**
	 * Still stored and loaded like the other fields; only its getter and setter are marked
	 * deprecated.
	 */
	@Deprecated
	private Long versionFrom;
	private String displayName;
	private String body;
	private List<PuppetClassTemplate> templates;
	private List<PuppetSubclass> subclasses;
	private String hash;
	private List<String> globalParamIds;
	/**
	 * These wrappers are Boolean rather than boolean, so each can be null, a third state distinct
	 * from false.
	 */
	private Boolean required;
	private String groupId;
    private Boolean multiTagsAvailable;
    private Boolean system;
    private Boolean etalon;
    private String parentClassId;
    private Date updateTime;
	
	/**
	 * Mixes environmentId and then code with multiplier 31, using 0 for a null part, so it stays
	 * consistent with equals; with both null, result goes 1, then 31, then 961.
	 */
	@Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((environmentId == null) ? 0 : environmentId.hashCode());
	    result = prime * result + ((code == null) ? 0 : code.hashCode());
	    return result;
	}
	
	/**
	 * Equal only when the runtime classes match and environmentId and code are each both null or
	 * equal; body, hash, templates and the other fields are ignored, so a HashSet keeps the first
	 * of two instances that differ only there.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
	        return true;
	    if (obj == null)
	        return false;
	    // A getClass comparison rather than instanceof means an instance of any subclass never
	    // equals a plain PuppetClass.
	    if (getClass() != obj.getClass())
	        return false;
	    PuppetClass other = (PuppetClass) obj;
	    if (environmentId == null) {
	        if (other.environmentId != null)
	            return false;
	    } else if (!environmentId.equals(other.environmentId))
	        return false;
	    if (code == null) {
	        if (other.code != null)
	            return false;
	    } else if (!code.equals(other.code))
	        return false;
	    return true;
	}
	
	@Deprecated
	public Long getVersionFrom() {
	    return versionFrom;
	}
	
	public String getDisplayName() {
	    return displayName;
	}
	
	public List<PuppetClassTemplate> getTemplates() {
	    return templates;
	}
	
	public List<PuppetSubclass> getSubclasses() {
	    return subclasses;
	}
	
	public String getHash() {
	    return hash;
	}
	
	public List<String> getGlobalParamIds() {
	    return globalParamIds;
	}
	
	public Boolean getRequired() {
	    return required;
	}
	
	public String getGroupId() {
	    return groupId;
	}
	
	public Boolean getMultiTagsAvailable() {
	    return multiTagsAvailable;
	}
	
	public Boolean getSystem() {
	    return system;
	}
	
	public Boolean getEtalon() {
	    return etalon;
	}
	
	public String getParentClassId() {
	    return parentClassId;
	}
	
	public Date getUpdateTime() {
	    return updateTime;
	}
	
	@Deprecated
	public void setVersionFrom(Long versionFrom) {
	    this.versionFrom = versionFrom;
	}
	
	public void setDisplayName(String displayName) {
	    this.displayName = displayName;
	}
	
	public void setTemplates(List<PuppetClassTemplate> templates) {
	    this.templates = templates;
	}
	
	public void setSubclasses(List<PuppetSubclass> subclasses) {
	    this.subclasses = subclasses;
	}
	
	public void setHash(String hash) {
	    this.hash = hash;
	}
	
	public void setGlobalParamIds(List<String> globalParamIds) {
	    this.globalParamIds = globalParamIds;
	}
	
	public void setRequired(Boolean required) {
	    this.required = required;
	}
	
	public void setGroupId(String groupId) {
	    this.groupId = groupId;
	}
	
	public void setMultiTagsAvailable(Boolean multiTagsAvailable) {
	    this.multiTagsAvailable = multiTagsAvailable;
	}
	
	public void setSystem(Boolean system) {
	    this.system = system;
	}
	
	public void setEtalon(Boolean etalon) {
	    this.etalon = etalon;
	}
	
	public void setParentClassId(String parentClassId) {
	    this.parentClassId = parentClassId;
	}
	
	public void setUpdateTime(Date updateTime) {
	    this.updateTime = updateTime;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
