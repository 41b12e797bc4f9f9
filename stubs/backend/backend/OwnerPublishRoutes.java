package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 10: publishing a job and following it. */
public class OwnerPublishRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
