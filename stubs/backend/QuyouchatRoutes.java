// Stand-in backend: the routes of the quyouchat app, with their in-memory state.
package backend;

final class QuyouchatRoutes {

    private QuyouchatRoutes() {
    }

    static void register(BackendServer server) {
    }
}
