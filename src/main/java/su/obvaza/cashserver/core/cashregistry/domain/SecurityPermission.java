/*
 * Pairs a security object with a numeric permission and derives the MongoDB id from the pair's
 * hash codes. The two-argument constructor and both setters recompute the id after each change, so
 * the id follows the current fields. Equality and hashing then rely only on that id.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "securityPermission")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityPermission implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Id
    private Integer id;

    @DBRef
	private SecurityObject securityObject;
	
	private Integer permission;
	
	
	/**
	 * Leaves the id null until a setter or setId assigns one.
	 */
	public SecurityPermission() {
		super();
	}

    @JsonCreator
    public SecurityPermission(@JsonProperty("securityObject") SecurityObject securityObject, @JsonProperty("permission") Integer permission) {
        super();
        this.securityObject = securityObject;
        this.permission = permission;
	
        // Called only once both fields are set, so the id reflects the full pair.
        setId(this.securityObject, this.permission);
	}



    public Integer getId() {
        return this.id;
    }
	
	public SecurityObject getSecurityObject() {
		return securityObject;
	}

	public void setSecurityObject(SecurityObject securityObject) {
		this.securityObject = securityObject;
		
		// Recomputed even while permission is still null; a null part then contributes 0.
		setId(this.securityObject, this.permission);
	}

	public Integer getPermission() {
		return permission;
	}

	public void setPermission(Integer permission) {
		this.permission = permission;
		
		setId(this.securityObject, this.permission);
	}
	
	/**
	 * Computes 31*(31+objectHash)+permissionHash in wrapping int arithmetic, with null counting as
	 * 0; for example a null object and permission 5 give 31*31+5 = 966.
	 */
	public final void setId(SecurityObject securityObject, Integer permission) {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((securityObject == null) ? 0 : securityObject.hashCode());
        result = prime * result + ((permission == null) ? 0 : permission.hashCode());
        
        this.id = result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashing only the id gives 31+id for a set id and 31 for a null one, so permissions built
        // from the same pair land in the same bucket.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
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
        SecurityPermission other = (SecurityPermission) obj;
        // Two permissions whose ids are both null count as equal.
        if (this.id == null) {
            if (other.id != null)
                return false;
        } else if (!this.id.equals(other.id))
            return false;
        return true;
    }
    

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SecurityPermission [id=");
        builder.append(this.id);
        builder.append(", permission=");
        builder.append(this.permission);
        builder.append(", securityObject=");
        builder.append(this.securityObject);
        builder.append("]");
        return builder.toString();
    }
}
