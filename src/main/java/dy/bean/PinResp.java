/*
 * Extends JavaBaseBean; data wraps a fair_list of PinItem entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class PinResp extends JavaBaseBean {
    public PinData data;

    public static class PinData implements Serializable {
        public List<PinItem> fair_list;
    }
}
