/*
 * Only a container for two nested Serializable types; unlike the other answers here it does not
 * extend HttpBaseResponse, so it carries no result or message of its own.
 */
package com.beltetix.quyouchat.bean.http.my;

import java.io.Serializable;
import java.util.List;

/** A user's interest tags, in groups (1 sport, 2 food, 3 music). */
public class TagResponse {

    public static class Tags implements Serializable {
        private int id;
        private String name;
        private List<ChildTag> tags;

        public int getId() {
            return id;
        }

        public List<ChildTag> getTags() {
            return tags;
        }
    }

    /**
     * A child's id is a String, while a group's id in Tags is an int.
     */
    public static class ChildTag implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
