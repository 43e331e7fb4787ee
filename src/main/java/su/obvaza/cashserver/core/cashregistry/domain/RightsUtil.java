package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.cashserver.rights.PropertiesUserRight;
import su.obvaza.cashserver.rights.TypeUserRight;
import su.obvaza.cashserver.rights.UserRights;

class RightsUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    private RightsUtil() {

    }

    /**
     * Установка данного права в строке прав
     * @param rightRowValue текущая строка битовой маски доступа
     * @param right номер ячейки маски где надо установить или снять бит
     * @param value значение бита
     * @return новое значение битовой маски
     */
    public static String setRight(String rightRowValue, int right, boolean value) {
        String resultRightsLine = rightRowValue == null ? StringUtils.EMPTY : rightRowValue;
        if (right >= resultRightsLine.length()) {
            resultRightsLine = StringUtils.rightPad(resultRightsLine, right + 1, '0');
        }

        StringBuilder rightsBuf = new StringBuilder(resultRightsLine);
        rightsBuf.setCharAt(right, value ? '1' : '0');
        return rightsBuf.toString();
    }

    /**
     * Получение значения права в строке прав
     * @param rightRowValue текущая строка битовой маски доступа
     * @param rightNumber номер ячейки из которой надо получить значение
     */
    public static boolean hasRight(String rightRowValue, int rightNumber) {
        return (rightRowValue != null &&
                rightNumber < rightRowValue.length() &&
                rightRowValue.charAt(rightNumber) == '1');
    }

    /**
     * проверка есть ли в записи прав активные роли ЛМ
     */
    public static boolean isRoleHasActiveLmRights(String rightRowValue){
        final List<Integer> lmRolesIndexes = UserRights.USER_RIGHTS.stream()
                .filter(r -> r.getTypeUserRight() == TypeUserRight.LM_ROLE)
                .map(PropertiesUserRight::getRightOrder)
                .collect(Collectors.toList());
        return lmRolesIndexes.stream().anyMatch(rolePos -> hasRight(rightRowValue, rolePos));
    }
}
