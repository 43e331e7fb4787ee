/*
 * Wraps a final BiFunction, set once through the generated constructor, and reports
 * FUNCTION_FILTER as its kind.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

import java.util.function.BiFunction;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class FunctionFilter<T, I, R> implements AbstractFilter
{    
    private final BiFunction<T, I, R> filter;
    
    @Override
    public FilterType filterType() { return FilterType.FUNCTION_FILTER; }
}
