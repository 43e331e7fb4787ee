package su.obvaza.cashserver.core.cashregistry.repository;

import java.util.List;

/**
 * Расширенные методы для работы с кассами
 */
public interface VirtualCashRepositoryCustom {

    /**
     * Поиск всех портов, используемых на сервере
     * @param dockerEngineId идентификатор docker engine
     * @return список портов, используемых на сервере
     */
    List<Integer> findPortsByDockerEngineId(String dockerEngineId);
}
