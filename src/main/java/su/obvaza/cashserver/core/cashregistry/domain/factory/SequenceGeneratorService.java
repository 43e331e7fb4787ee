package su.obvaza.cashserver.core.cashregistry.domain.factory;

import java.util.Calendar;
import java.util.Date;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Генератор номеров документов.
 * <p>
 * Кассовые документы (ПКО, РКО, кассовая книга) нумеруются в пределах календарного года, поэтому
 * счётчик ведётся отдельно для каждой пары «имя последовательности + год даты документа»:
 * с 1 января нумерация начинается заново. Счётчики хранятся в MongoDB (коллекция {@code databaseSequence})
 * и увеличиваются атомарно ({@code $inc} с upsert), так что номера уникальны и переживают перезапуск.
 */
@Service
public class SequenceGeneratorService {

    private final MongoOperations mongoOperations;

    @Autowired
    public SequenceGeneratorService(MongoOperations mongoOperations) {
        this.mongoOperations = mongoOperations;
    }

    /**
     * Следующий номер последовательности.
     *
     * @param sequenceName имя последовательности
     * @param documentDate дата документа (год даты выбирает счётчик); если не задана, берётся текущая дата
     * @return следующий номер, начиная с 1
     */
    public long generateSequence(String sequenceName, Date documentDate) {
        DatabaseSequence counter = mongoOperations.findAndModify(
                Query.query(Criteria.where("_id").is(counterId(sequenceName, documentDate))),
                new Update().inc("seq", 1L),
                FindAndModifyOptions.options().returnNew(true).upsert(true),
                DatabaseSequence.class);
        return counter.getSeq();
    }

    private static String counterId(String sequenceName, Date documentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(documentDate != null ? documentDate : new Date());
        return sequenceName + "_" + calendar.get(Calendar.YEAR);
    }

    /**
     * Счётчик последовательности: {@code _id} — имя последовательности с годом, {@code seq} — последний выданный номер.
     */
    @Document(collection = "databaseSequence")
    @Data
    public static class DatabaseSequence {

        @Id
        private String id;

        private long seq;
    }
}
