package su.obvaza.cashserver.core.cashregistry.domain.roles;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import su.obvaza.cashserver.core.cashregistry.domain.ViewUrls;

/**
 * Позволяет расширить доступ к объекту фронтенда по пользователю
 */
@Getter
@Setter
public class ExtendedUserRule {
    private ViewUrls url;   //Какой объект из фронтенда расширять
    private List<ExtendedUserRule> childRules;      //Дочерние правила
    private String clusterId;       //Id Кластера в настройках которого будем менять доступы со стороны view
    private ExtendedAction action;  //Действия которые запрещены или разрешены принудительно
}
