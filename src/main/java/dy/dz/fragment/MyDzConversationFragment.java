package dy.dz.fragment;

/**
 * The owner's conversations tab (DzMainActivity tab 3): the signed-in user's conversations, as MyConversationFragment
 * lists them (DzMainActivity refreshes it through its instanceof MyConversationFragment tests).
 */
public class MyDzConversationFragment extends MyConversationFragment {
}
