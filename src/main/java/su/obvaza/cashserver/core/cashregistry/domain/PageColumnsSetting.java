package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Настройки отображения колонок СПО для пользователя.
 */
@Document
@Data
@NoArgsConstructor
public class PageColumnsSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /** Полное наименование СПО */
    private String className;

    /** Пользователь (ссылка по логину) */
    @DBRef
    private WebUser user;
}
