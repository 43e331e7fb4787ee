/*
 * Grid position and size of a layout component, with Lombok accessors; x and y are stored under
 * camel-cased Mongo field names.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.Data;

import org.springframework.data.mongodb.core.mapping.Field;

@Data
public class GridStackLayoutComponent {

    @Field("xCoordinates")
    private int xcoordinates;
    @Field("yCoordinates")
    private int ycoordinates;
    private int width;
    private int height;

}
