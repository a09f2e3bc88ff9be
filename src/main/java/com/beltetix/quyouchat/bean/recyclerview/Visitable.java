/*
 * Contract for list items: return a view type by consulting the given factory.
 */
package com.beltetix.quyouchat.bean.recyclerview;

public interface Visitable {

    int type(ListTypeFactory typeFactory);

}
