package su.obvaza.cashserver.core.cashregistry.domain.tree;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CursorFilter implements AbstractFilter {
    
    private boolean isGrossThen; // Если true то cursor тип фильтра $gt, иначе тип фильтра $lt
    private Object value; //Значение пагинации 

    @Override
    public FilterType filterType() { return FilterType.CURSOR; }

}
