package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 11: the shop owner's account (profile, certification, binding, followed resumes, wallet). */
public class OwnerAccountRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
