package shared.app.core.utils.im;

import com.meldatra.flower.http.model.ImJoinFamilyModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the chat list keeps between loads: the user's family and the pinned chats.
 */
public final class ImCache {
    private static ImJoinFamilyModel family;
    private static final Set<String> TOP = new LinkedHashSet<>();

    private ImCache() {
    }

    public static ImJoinFamilyModel getFamily() {
        return family;
    }

    public static void setFamily(ImJoinFamilyModel model) {
        family = model;
    }

    public static synchronized void addTop(String account) {
        TOP.add(account);
    }

    public static synchronized void removeTop(String account) {
        TOP.remove(account);
    }
}
