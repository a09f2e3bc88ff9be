/*
 * Static helpers that map profile tag objects to their display names, keeping the input order.
 */
package com.beltetix.quyouchat.profile.helper;

import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.http.my.TagResponse;

import java.util.ArrayList;
import java.util.List;

/** Turns a profile's tags into the texts shown. */
public final class TagUtils {
    /**
     * Not instantiable; only the static formatter is used.
     */
    private TagUtils() {
    }

    public static final class TagFormatter {
        private TagFormatter() {
        }

        /** The talents' names (an empty list for none). */
        public static List<String> formatUserTags(List<Skill> skills) {
            List<String> names = new ArrayList<>();
            // A null skills list yields an empty list.
            if (skills != null) {
                for (Skill skill : skills) {
                    names.add(skill.getName());
                }
            }
            return names;
        }

        /**
         * Unlike formatUserTags, this needs a non-null list, since it iterates tags directly.
         */
        public static List<String> formatChildTags(List<TagResponse.ChildTag> tags) {
            List<String> names = new ArrayList<>();
            for (TagResponse.ChildTag tag : tags) {
                names.add(tag.getName());
            }
            return names;
        }
    }
}
