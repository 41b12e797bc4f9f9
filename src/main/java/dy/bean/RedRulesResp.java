/*
 * Extends BaseBean; list holds a tips string and ruls, a list of RedRule entries, each made of
 * people, subtitle, price and description strings.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class RedRulesResp extends BaseBean {
    public RedRules list;

    public static class RedRules implements Serializable {
        public String tips;
        public List<RedRule> ruls;
    }

    public static class RedRule implements Serializable {
        public String people;
        public String subtitle;
        public String price;
        public String description;
    }
}
