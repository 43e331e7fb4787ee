/*
 * Describes a filter on a collection's size: a target size plus a comparison operation, reported
 * as FilterType.COLLECTION_SIZE through filterType().
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Фильтр по размеру коллекции (сравнение длины массива через $where)
 */
@NoArgsConstructor

@Getter
@Setter
public class CollectionSizeFilter implements AbstractFilter
{
    /**
     * Neither field is checked or defaulted here, so both stay null on a fresh instance until set.
     */
    private Integer size;
    private CompareOperation compareOperation;

    @Override
    public FilterType filterType() { return FilterType.COLLECTION_SIZE; }

    /**
     * Операция сравнения; значение подставляется в JavaScript-выражение
     */
    public enum CompareOperation
    {
        /**
         * Each constant stores an operator symbol that getValue() returns unchanged, so GREATER
         * gives >.
         */
        GREATER(">"),
        LESS("<"),
        EQUAL("==");

        private final String value;

        CompareOperation(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }
}
