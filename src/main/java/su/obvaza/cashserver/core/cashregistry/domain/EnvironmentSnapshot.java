/*
 * Stores a named, described snapshot of an environment taken at a given date, as a MongoDB
 * document that embeds a full copy of the Environment rather than referencing it.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Снимок окружения на дату.
 */
@Document
@Data
@NoArgsConstructor
public class EnvironmentSnapshot {

    @Id
    private String id;

    private Date date;

    private String name;

    private String description;

    /** Окружение (вложенная копия) */
    private Environment environment;
}
