package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Сервер Docker Engine, на котором запускаются контейнеры виртуальных касс
 * (виртуальная касса хранит его вложенную копию в поле dockerEngine).
 */
@Document
@Data
@NoArgsConstructor
public class DockerEngine implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String ip;
}
