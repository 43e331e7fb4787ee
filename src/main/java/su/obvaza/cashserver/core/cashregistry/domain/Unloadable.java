package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * Элемент выгрузки, хранение общих свойств всех элементов, которые могут 
 * выгружаются
 */
public interface Unloadable extends IParentObject, MultiExchangeTypesSupportable {

    
    /**
     * Метод сжатия
     * 
     * @return метод сжатия
     */
    CompressMethod getCompressMethod();

}
