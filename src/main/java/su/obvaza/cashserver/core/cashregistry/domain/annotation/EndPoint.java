package su.obvaza.cashserver.core.cashregistry.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Отмечает сущность, которая является конечной точкой обмена (касса, весы ...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EndPoint {

    EndPointType type();

    String localTitle();
}
