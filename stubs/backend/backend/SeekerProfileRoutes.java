package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 9: the seeker's own screens (resume parts, topics, feedback, interviews). */
public class SeekerProfileRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
