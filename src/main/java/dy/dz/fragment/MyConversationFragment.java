/*
 * Lists the chat conversations held by the EMClient chat manager, one row per conversation showing
 * its id and the last message's text, newest first, and opens ChatActivity for the tapped row.
 * refresh() rebuilds conversations and rows together, so a row's position is also that
 * conversation's index; the click listener relies on this. onResume calls refresh() each time the
 * fragment comes back into view. The adapter wraps rows itself, so refresh() clears and refills
 * that same list instead of replacing it.
 */
package dy.dz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.love.xiaomei.xm.R;

import dy.fragment.SuperFragment;
import dy.huanxin.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's conversations, newest first; one opens its chat.
 */
public class MyConversationFragment extends SuperFragment {

	/**
	 * Kept in the same order as rows, index for index, and replaced by each refresh().
	 */
	private List<EMConversation> conversations = new ArrayList<>();
	private List<String> rows = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_conversation, container, false);
		((TextView) view.findViewById(R.id.tvTop)).setText(R.string.messages);
		ListView listView = (ListView) view.findViewById(R.id.lvConversation);
		// The adapter holds this rows list, so rows must be changed in place; assigning a new list
		// would leave the ListView showing the old one.
		adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(activity, ChatActivity.class);
				// The position can index conversations directly because rows was built from
				// conversations in the same order; ChatActivity reads this value as userId.
				intent.putExtra("userId", conversations.get(position).conversationId());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		// The map values are copied into a new list, so the removals and the sort below change
		// only this list and not the chat manager's map.
		conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
		// Walks backwards so that removing index i does not shift entries still to be checked.
		// Conversations with no last message are dropped because both the sort and the row text
		// call methods on getLastMessage().
		for (int i = conversations.size() - 1; i >= 0; i--) {
			if (conversations.get(i).getLastMessage() == null) {
				conversations.remove(i);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// Comparing b before a gives descending time: a message at time 2000 sorts ahead
				// of one at time 1000.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		rows.clear();
		for (EMConversation conversation : conversations) {
			rows.add(conversation.conversationId() + "\n" + conversation.getLastMessage().getText());
		}
		// adapter is still null if refresh() is called before onCreateView has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
