package backend;

/**
 * Test access to the flower backend's families: the platform's review of a new family without its wait.
 */
public final class FlowerTestFamilies {
    private FlowerTestFamilies() {
    }

    /** The review of the family the user created passes now; answers its id. */
    public static int approve(String headId) {
        return FlowerFamilyRoutes.approve(headId).id;
    }

    /** The user joins the family, as if its head had agreed. */
    public static void join(int familyId, String userId) {
        FlowerFamilyRoutes.join(FlowerMessageRoutes.FAMILIES.get(familyId), FlowerRoutes.USERS.get(userId));
    }

    /** The head removes the member from the family, as her device does. */
    public static void remove(int familyId, String userId) {
        FlowerFamilyRoutes.remove(FlowerMessageRoutes.FAMILIES.get(familyId), FlowerRoutes.USERS.get(userId));
    }

    /** The operator's call: the platform closes the family. */
    public static void close(int familyId) {
        FlowerFamilyRoutes.close(FlowerMessageRoutes.FAMILIES.get(familyId));
    }
}
