/*
 * Describes one fact in the MongoDB collection "puppetFactConfig": its name, Russian name, body,
 * value type and system and history flags, layered on PuppetObject. The full constructor also
 * passes the fact name and Russian name up to the superclass. As in PuppetClass, equality and
 * hashing depend only on the inherited environmentId and code. toString prints only the fields
 * that are set.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document(collection = "puppetFactConfig")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, useCashserverId = false,
    customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.PuppetObjectRepositoryInvocationHandler")
public class PuppetFactConfig extends PuppetObject {
	
    private String nameFact;
    private String nameRu;
    private String body;
    private boolean system;
    /**
     * Holds one of the PuppetFactType values, or null when none was set.
     */
    private PuppetFactType type;
    private boolean saveHistory;
    
    public PuppetFactConfig() {
        super();
    }
    
    /**
     * nameFact goes into both of the first two superclass arguments, deleted into the sixth and
     * nameRu into the last, with null everywhere else; body stays null and saveHistory false.
     */
    public PuppetFactConfig(String nameFact, String nameRu, boolean system, boolean deleted, PuppetFactType type) {
        super(nameFact, nameFact, null, null, null, deleted, null, nameRu);
        this.nameFact = nameFact;
        this.nameRu = nameRu;
        this.system = system;
        this.type = type;
    }
    
    /**
     * Same scheme as PuppetClass: 31-based mix of environmentId then code, where a null part adds
     * 0, giving 961 when both are null.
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
     * Compares runtime class, then environmentId, then code, each null-safe; name, body, type and
     * flags play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PuppetFactConfig other = (PuppetFactConfig) obj;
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

    /**
     * Null parts are dropped together with their label; with every nullable value null and all
     * flags false it yields "PuppetFactConfig [system=false, saveHistory=false, isDeleted()=false,
     * ]". nameRu and body never appear.
     */
    @Override
    public String toString() {
        return "PuppetFactConfig [system=" + system + ", " + (type != null ? "type=" + type + ", " : "")
                + "saveHistory=" + saveHistory + ", " + (getId() != null ? "getId()=" + getId() + ", " : "")
                + (getCode() != null ? "getCode()=" + getCode() + ", " : "")
                + (getEnvironmentId() != null ? "getEnvironmentId()=" + getEnvironmentId() + ", " : "")
                + (getClusterId() != null ? "getClusterId()=" + getClusterId() + ", " : "") + "isDeleted()="
                + isDeleted() + ", " + (getNameFact() != null ? "getNameFact()=" + getNameFact() : "") + "]";
    }

    public String getNameFact() {
        return nameFact;
    }
    
    public String getNameRu() {
        return nameRu;
    }
    
    public String getBody() {
        return body;
    }
    
    public boolean isSystem() {
        return system;
    }
    
    public PuppetFactType getType() {
        return type;
    }

    public boolean isSaveHistory() {
		return saveHistory;
	}

	public void setNameFact(String nameFact) {
		this.nameFact = nameFact;
	}
	
	public void setNameRu(String nameRu) {
		this.nameRu = nameRu;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public void setSystem(boolean system) {
		this.system = system;
	}
	
	public void setType(PuppetFactType type) {
		this.type = type;
	}
	
	public void setSaveHistory(boolean saveHistory) {
		this.saveHistory = saveHistory;
	}

}
