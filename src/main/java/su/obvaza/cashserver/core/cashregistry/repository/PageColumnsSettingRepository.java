package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.PageColumnsSetting;

/**
 * Репозитория для СПО Настройки отображения колонок.
 */
public interface PageColumnsSettingRepository extends PagingAndSortingRepository<PageColumnsSetting, String> {

    /**
     * Находим настройки для конкретного пользователя.
     * @param className полное наименование СПО.
     * @param userLogin логин пользователя
     * @return List<PageColumnsSetting> - список настроек пользователя в СПО
     */
    @Query("{ 'className' : ?0 , 'user.$id' : ?1 }")
    List<PageColumnsSetting> findByClassNameAndUserLogin(String className, String userLogin);
}
