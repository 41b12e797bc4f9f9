/*
 * A reply whose list is one object holding an is_receive string.
 */
package dy.bean;

import java.io.Serializable;

public class GetLuckyMoneyResp extends BaseBean {
    public LuckyMoney list;

    public static class LuckyMoney implements Serializable {
        public String is_receive;
    }
}
