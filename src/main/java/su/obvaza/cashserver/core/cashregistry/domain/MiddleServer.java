/*
 * Persists a middle server in the middleServer collection as a tree node under a Group and adapts
 * it to the Unloadable and Configurable contracts. The generic parent accessors read and write the
 * typed parentGroup field, and the two Configurable flags are read from the embedded CashCommon.
 * Equality and hashing use only code and clusterId.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Средний сервер: узел обмена в группе, родитель магазинов.
 */
@Document(collection = "middleServer")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        useCashserverId = true)
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = {"code", "clusterId"})
public class MiddleServer implements Configurable, Unloadable {

    private static final long serialVersionUID = 1L;

    /** Код среднего сервера */
    @Id
    private String code;

    /** Отображаемый код */
    private String displayCode;

    /** Название в интерфейсе */
    private String title;

    // Equality key field, together with code.
    private String clusterId;

    /** Группа, в которой находится средний сервер */
    @DBRef
    private Group parentGroup;

    /** Идентификатор Cs сервера */
    private String cashserverId;

    private String ip;

    private String environmentId;

    private TreeObjectState state;

    /** Средний сервер инициализирован */
    private boolean inited;

    /** Кассовые параметры */
    private CashCommon cashCommon = new CashCommon();

    // Unlike categories and exchangeTypes, this list has no initial value, so it is null on a new
    // instance until it is set.
    @DBRef
    private List<Tag> tags;

    @DBRef
    private List<Category> categories = new ArrayList<>();

    @DBRef
    private List<ExchangeType> exchangeTypes = new ArrayList<>();

    @DBRef
    private ConfigTagsGroup configTagsGroup;

    private CompressMethod compressMethod;

    /** Есть ли дочерние узлы (вычисляется, не хранится) */
    @Transient
    private Boolean hasChildren;

    @Override
    public Unloadable getParent() {
        return parentGroup;
    }

    @Override
    public void setParent(Unloadable parent) {
        // The argument is cast to Group, so passing any other Unloadable, for example a Shop,
        // throws ClassCastException, while null simply clears the parent.
        this.parentGroup = (Group) parent;
    }

    @Override
    public Boolean hasChildren() {
        // Null until a caller sets it, because the transient field is never saved to or loaded
        // from MongoDB.
        return hasChildren;
    }

    @Override
    public boolean isPutDictInQueueMode() {
        // Requires cashCommon to be non-null; it starts as a new CashCommon, so this holds unless
        // it was explicitly set to null.
        return getCashCommon().isPutDictInQueueMode();
    }

    @Override
    public boolean isScheduleActive() {
        // Uses the same delegation as the queue-mode flag, reading the schedule flag from the
        // embedded CashCommon.
        return getCashCommon().isScheduleActive();
    }
}
