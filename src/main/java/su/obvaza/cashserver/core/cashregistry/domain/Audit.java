/*
 * Holds one audit record of a REST request as a MongoDB document, pairing request data (client
 * address, login, method, path, body length, date) with response data (body length, date, status)
 * and the session id.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Запись аудита REST-запроса.
 */
@Document
@Data
@NoArgsConstructor
public class Audit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null id on a new record lets Spring Data MongoDB assign one on save.
     */
    @Id
    private String id;

    private String clientAddr;

    private String login;

    private String method;

    private String path;

    private Integer requestBodyLength;

    private Date requestDate;

    private Integer responseBodyLength;

    private Date responseDate;

    private Integer responseStatus;

    private String sessionId;
}
