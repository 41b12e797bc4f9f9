/*
 * Serializable holder for a recruiting company's titles, logo and authentication flags; the four
 * is_ flags are Strings, null until set.
 */
package dy.bean;

import java.io.Serializable;

public class RecruitCompanyInfo  implements Serializable {
    public String company_id;
    public String title;
    public String logo;
    public String m_title;
    public String m_pTitle;
    public String m_sTitle;
    public String true_name;
    public String subtitle;
    public String foottitle;
    public String buttontitle;

    public String is_auth;
    public String is_authAll;
    public String is_card_auth;
    public String is_mustAuth;
}
