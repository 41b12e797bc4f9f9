package backend;

/**
 * For tests and the start command: starts the server replacement on a free loopback port, freshly seeded,
 * and points the app at it (System property api.base, which CommonController reads). It also gives the app a
 * fresh EventBus, so that screens an earlier test left open do not receive this test's events.
 */
public class TestServer {

	public static Server server;

	/** Stops any running one, starts a fresh one, sets api.base; returns it. */
	public static Server start() throws java.io.IOException {
		stop();
		try {
			java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		server = new Server(State.load()).start(0);
		System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/");
		return server;
	}

	/** The running server's data (to read what a job changed). */
	public static State state() {
		return server.state;
	}

	public static void stop() {
		if (server != null) server.stop();
		server = null;
		System.clearProperty("api.base");
	}
}
