/*
 * Stores a file body in the MongoDB collection "puppetFile", together with its parameter id,
 * config tag code, size and temporary-file data. Lombok adds accessors; with
 * onlyExplicitlyIncluded and no field marked for inclusion, equals and hashCode come only from
 * PuppetObject.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Document(collection = "puppetFile")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true, onlyExplicitlyIncluded = true)
public class PuppetFile extends PuppetObject {

    
    private byte[] body;
    private String puppetParamId;
    private String configTagCode;
    private Long size;
    private Boolean isTmp;
    /**
     * MongoDB's TTL monitor deletes a document once this time is older than the limit; documents
     * where the field is missing or holds no date are not removed by it.
     */
    @Indexed(expireAfterSeconds = 1800) // TTL index for auto delete after 30 min
    private Date timeCreateTmp;

}
