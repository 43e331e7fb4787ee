/*
 * Serializable type with no fields that serves as the value of a SimpleMapFilter.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

/**
 * Значение фильтра {@link su.obvaza.cashserver.core.cashregistry.domain.tree.SimpleMapFilter}.
 */
public class SimpleMap implements Serializable {

    private static final long serialVersionUID = 1L;
}
