package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import su.obvaza.cashserver.core.cashregistry.domain.UserRole;

/**
 * Реализация репозитория {@link UserRoleRepository}
 */
public class UserRoleRepositoryImpl extends ObjectRepositoryImpl<UserRole, String> {

    /**
     * Короткое преобразование объекта DBObject из монги в объект-сущность
     *
     * @param o объект для конвертирования
     * @return объект-сущность
     */
    @Override
    protected UserRole shortConvert(DBObject o) {
        UserRole userRole = new UserRole();
        userRole.setName(o.get("_id").toString());
        return userRole;
    }
}
