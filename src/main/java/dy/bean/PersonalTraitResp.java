/*
 * Extends BaseBean; list holds a TraitList that wraps the PersonalTraitItem entries in
 * characterList.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalTraitResp extends BaseBean {
    public TraitList list;

    public static class TraitList implements Serializable {
        public List<PersonalTraitItem> characterList;
    }
}
