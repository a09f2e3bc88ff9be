/*
 * Base list item that passes itself back to the factory to get its view type.
 */
package com.beltetix.quyouchat.bean.recyclerview;

import java.io.Serializable;

public class SimpleVisitable implements Visitable, Serializable {

    @Override
    public int type(ListTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
