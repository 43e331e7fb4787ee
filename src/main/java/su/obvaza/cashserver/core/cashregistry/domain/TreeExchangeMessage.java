/*
 * MongoDB document holding a byte-array message body addressed to a list of endpoints, with its
 * send time, group, full-unload flag and command options. Lombok generates the accessors, a
 * builder and both constructors.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.cashregistry.base.CommandOptions;

@Document
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TreeExchangeMessage {

    public static final String TYPE_HEADER_NAME = "type";

    @Id
    private String id;

    /**
     * MongoDB indexes a list field per element, so a query can match any single endpoint id in it.
     */
    @Indexed
    private List<String> endpointIds;

    private String groupId;

    private boolean fullUnload;

    private CommandOptions commandOptions;

    private byte[] body;

    @Indexed
    private Date sendTime;

    private Integer versionOfTreeExchange;

    private String serverId;

}
