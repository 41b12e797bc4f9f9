package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 7: start (SplashActivity, identity choice, sign-up forms, push). */
public class StartRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
