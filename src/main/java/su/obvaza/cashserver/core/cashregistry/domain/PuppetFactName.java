/*
 * Maps a fixed fact name to a changeable one, one document per static name in the MongoDB
 * collection "puppetFactName". staticName is the document id and the only field used by equals and
 * hashCode, so two entries with the same static name are equal even when their dynamic names
 * differ. toString skips whichever names are null.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "puppetFactName")
public class PuppetFactName implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * As the id, staticName keys the document: saving an object whose staticName already exists
     * writes over that document.
     */
    @Id
	private String staticName;
	private String dynamicName;

	public String getStaticName() {
		return staticName;
	}

	public void setStaticName(String staticName) {
		this.staticName = staticName;
	}

	public String getDynamicName() {
		return dynamicName;
	}

	public void setDynamicName(String dynamicName) {
		this.dynamicName = dynamicName;
	}
	
	/**
	 * Depends on staticName alone; a null staticName gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((staticName == null) ? 0 : staticName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PuppetFactName other = (PuppetFactName) obj;
		if (staticName == null) {
			if (other.staticName != null)
				return false;
		} else if (!staticName.equals(other.staticName))
			return false;
		return true;
	}

	/**
	 * A null name is left out along with its label, so with both null the result is
	 * "PuppetFactName []".
	 */
	@Override
	public String toString() {
		return "PuppetFactName [" + (staticName != null ? "staticName=" + staticName + ", " : "")
				+ (dynamicName != null ? "dynamicName=" + dynamicName : "") + "]";
	}
	
}
