/*
 * Gives every implementing class one shared Gson instance; as an interface field, it is implicitly
 * static and final.
 */
package dy.dao;

import com.google.gson.Gson;

public interface BaseDao {
	Gson gson = new Gson();
}
