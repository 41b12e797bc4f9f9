package dy.dao;

public class CommonDao {
	/** Receives the parsed bean of CommonController.postAsync on the main thread. */
	public interface AsyncEvent {
		void eventType(Object result);
	}
}
