/*
 * Describes a schedule stored in MongoDB: its type, an expression, the unload elements, tags and
 * shop labels it references, and campaign filters by id and code. Lombok generates the accessors,
 * equality, a builder and the constructors.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Schedule implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * The builder uses GENERATE when no type is given.
     */
    @Builder.Default
    private ScheduleType type = ScheduleType.GENERATE;

    private String expression;

    /**
     * Stored as references to separate documents, not as embedded copies.
     */
    @DBRef
    private List<UnloadElement> elements;

    private String actionId;

    private String terminalId;

    @DBRef
    private List<Tag> tags;

    @DBRef
    private List<ShopLabel> shopLabels;

    private Set<String> campaignIds;

    private Set<String> campaignCodes;

    /**
     * Transient counters are not written to MongoDB, and the builder starts both at zero.
     */
    @Transient
    @Builder.Default
    private Long countEndPoints = 0L;

    @Transient
    @Builder.Default
    private Long countProcessedEndPoints = 0L;

    private Boolean isFullUnload;

}
