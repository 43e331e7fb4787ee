package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

/**
 * Реализация репозитория {@link WebUserRepository}
 */
public class WebUserRepositoryImpl extends ObjectRepositoryImpl<WebUser, String> {

    /**
     * Короткое преобразование объекта DBObject из монги в объект-сущность
     *
     * @param o объект для конвертирования
     * @return объект-сущность
     */
    @Override
    protected WebUser shortConvert(DBObject o) {
        WebUser webUser = new WebUser();
        webUser.setName(o.get("_id").toString());
        return webUser;
    }
}
