/*
 * Ticket template stored as a MongoDB document in the collection that is derived from the class
 * name, with its id as its only field.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Шаблон заявки.
 */
@Document
@Data
@NoArgsConstructor
public class TicketTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
}
