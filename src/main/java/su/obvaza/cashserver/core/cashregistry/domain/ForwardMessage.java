/*
 * MongoDB document holding one message as a raw byte body, addressed to a list of endpoint ids,
 * with send date, type, size, unload details and string properties.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Lombok equality uses only sendDate, type and generateId, so messages that differ only in id,
 * endpoints or body count as equal in sets and maps.
 */
@Document
@Getter
@Setter
@EqualsAndHashCode(of = {"sendDate", "type", "generateId"})
public class ForwardMessage {

    @Id
    private String id;
    private String clusterId;
    @Indexed
    private List<String> endpointIds;
    @Indexed
    private Date sendDate;
    private TypeMessage type;
    private String generateId;
    private Long size;
    private String unloadElement;
    private Boolean fullUnload;
    private Map<String, String> properties;

    private byte[] body;

}
