/*
 * Type annotation, retained at runtime so it can be read by reflection, that describes how an
 * entity moves between the central, middle and cash levels.
 */
package su.obvaza.cashserver.core.cashregistry.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Описание того, как сущность передаётся между центральным, средним и кассовым уровнями.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface McsInfoDiscovery {

    boolean sendEntityAtCentral();

    boolean sendEntityAtMiddle();

    boolean includeInFullTreeUnload();

    /**
     * useCashserverId and allowEditRepositoryAtMiddle default to false, so an entity that leaves
     * them out gets false for both.
     */
    boolean useCashserverId() default false;

    String customCashregistryServiceInvocationHandler() default "";

    boolean allowEditRepositoryAtMiddle() default false;
}
