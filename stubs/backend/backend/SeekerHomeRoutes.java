package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 5: the job seeker's home (MainActivity, FindJobNewFragment, tabs). */
public class SeekerHomeRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
