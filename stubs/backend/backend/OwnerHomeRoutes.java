package backend;

import static backend.Server.*;

import com.google.gson.JsonObject;

/** Server paths of issue 6: the shop owner's home (DzMainActivity, RecruitNewFragment, talent views). */
public class OwnerHomeRoutes {

	public void register(final Server s) {
		final State st = s.state;
	}
}
