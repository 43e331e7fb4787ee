package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Виртуальная касса (касса-контейнер, касса-тэг экспорта, касса-представитель).
 * Хранится в той же коллекции, что и {@link Cash}.
 */
@Document(collection = "cash")
@Getter
@Setter
@NoArgsConstructor
public class VirtualCash extends Cash {

    private static final long serialVersionUID = 1L;

    /** Идентификатор контейнера кассы */
    private String containerId;

    /** Docker engine, на котором запущен контейнер (вложенный документ) */
    private DockerEngine dockerEngine;

    /** Касса только для проверки лояльности */
    private Boolean onlyForLoyaltyCheck;

    private Integer syncPort;

    private Integer sshPort;

    private Integer restPort;

    private Integer discountUnloadPort;
}
