/*
 * Extends JavaBaseBean with a WalletData payload: the amounts and a bank-binding flag as strings,
 * plus one page of MyBill entries and its PageInfo.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MyWalletResp extends JavaBaseBean {
    public WalletData data;

    public static class WalletData implements Serializable {
        public String amount;
        public String ticket_amount;
        public String is_binding_bank;
        public List<MyBill> list;
        public PageInfo page;
    }
}
