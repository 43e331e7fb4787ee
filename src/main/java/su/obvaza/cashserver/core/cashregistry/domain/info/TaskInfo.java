package su.obvaza.cashserver.core.cashregistry.domain.info;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Базовая информация о задаче магазина, хранимая по составному ключу (код магазина, задача)
 */
@Getter
@Setter
@NoArgsConstructor
public abstract class TaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Составной ключ: поля {@code _id.code} и {@code _id.task}
     */
    @Id
    private TaskId id;

    /**
     * Дата события
     */
    private Date date;

    protected TaskInfo(String shopCode, String taskName) {
        this.id = new TaskId(shopCode, taskName);
    }

    /**
     * Составной ключ информации о задаче магазина
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TaskId implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Код магазина
         */
        private String code;

        /**
         * Имя задачи
         */
        private String task;
    }
}
