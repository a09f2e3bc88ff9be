// Stand-in backend: the routes of the flower app, with their in-memory state.
package backend;

final class FlowerRoutes {

    private FlowerRoutes() {
    }

    static void register(BackendServer server) {
    }
}
