package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 8: the seeker's jobs, shops, job fairs and reviews. */
public class SeekerJobRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
