/*
 * Orders Platforms by sort id, and breaks ties by platform id, both ascending.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.l;

import java.util.Comparator;

public class PlatformComparator implements Comparator {
	
	final l host;
	
	public PlatformComparator(l host) {
		this.host = host;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		Platform p1 = (Platform) lhs;
		Platform p2 = (Platform) rhs;
		return comparePlatforms(p1, p2);
	}
	
	public int comparePlatforms(Platform p1, Platform p2) {
		// For example, sort ids 2 and 5 give -3, so p1 comes first. Equal sort ids with platform
		// ids 7 and 4 give 3, so p2 comes first.
		return (p1.getSortId() != p2.getSortId() ? (p1.getSortId() - p2.getSortId()) :
		(p1.getPlatformId() - p2.getPlatformId()));
	}
	
}
