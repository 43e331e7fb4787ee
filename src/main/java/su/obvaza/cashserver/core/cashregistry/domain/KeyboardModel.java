/*
 * Maps a keyboard model document in the keyboardModel collection with only an identifier, marked
 * like the other tree dictionaries with sendEntityAtMiddle and includeInFullTreeUnload true and
 * sendEntityAtCentral false.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Модель клавиатуры кассы.
 */
@Document(collection = "keyboardModel")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
@Data
public class KeyboardModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
}
