/*
 * Chat screen for one peer. init reads the intent extras for the title, the greeting or error, and
 * the job title. It then opens or creates the EMConversation with toChatUsername and fills a plain
 * list with each message's text. showMessages is the single redraw path: it marks the conversation
 * read and rebuilds messageTexts from the conversation. It runs at start, after each send, and
 * through runOnUiThread whenever the registered listener reports received messages.
 * activityInstance points at this screen from init until onDestroy, which also removes the
 * listener.
 */
package dy.huanxin.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.love.xiaomei.xm.R;

import dy.bean.JobDetailData;
import dy.bean.JobListItem;
import dy.job.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user (userId), titled with nickName: the greeting (extra_say_hello) or the
 * server's error, the job talked about (exitra_job_info or extra_job_info_list), the
 * conversation's messages and a box to send more.
 */
public class ChatActivity extends BaseActivity {

	/**
	 * Static handle to the chat screen now showing; onDestroy clears it only if it still points at
	 * this instance.
	 */
	public static ChatActivity activityInstance;
	public String toChatUsername;

	private EMConversation conversation;
	private ArrayAdapter<String> messageAdapter;
	private List<String> messageTexts = new ArrayList<>();

	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// Redraws through runOnUiThread so the adapter and list are changed only on the UI
			// thread, whatever thread delivers the callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showMessages();
				}
			});
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDelivered(List<EMMessage> messages) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void init() {
		activityInstance = this;
		toChatUsername = getIntent().getStringExtra("userId");
		String nickName = getIntent().getStringExtra("nickName");
		// Falls back to the raw user id when no nickname was passed or it is empty.
		setTopBar(TextUtils.isEmpty(nickName) ? toChatUsername : nickName);

		String hello = getIntent().getStringExtra("extra_say_hello");
		String error = getIntent().getStringExtra("error");
		// The greeting wins over the error. If both are empty, tvHello keeps the visibility set in
		// its layout.
		showIfAny((TextView) findViewById(R.id.tvHello), TextUtils.isEmpty(hello) ? error : hello);
		Object job = getIntent().getSerializableExtra("exitra_job_info");
		if (job instanceof JobDetailData) {
			showIfAny((TextView) findViewById(R.id.tvJob), ((JobDetailData) job).job_title);
		}
		// This is checked after exitra_job_info, so when both extras carry a job, tvJob is left
		// with the list item's title.
		job = getIntent().getSerializableExtra("extra_job_info_list");
		if (job instanceof JobListItem) {
			showIfAny((TextView) findViewById(R.id.tvJob), ((JobListItem) job).job_title);
		}

		// The true argument asks the chat manager to create the conversation if none exists yet
		// for this user.
		conversation = EMClient.getInstance().chatManager()
				.getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
		messageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messageTexts);
		((ListView) findViewById(R.id.lvMessages)).setAdapter(messageAdapter);
		showMessages();

		final EditText messageEdit = (EditText) findViewById(R.id.etMessage);
		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = messageEdit.getText().toString().trim();
				// Empty trimmed text is not sent, so a message of only spaces does nothing and the
				// box keeps its text.
				if (text.length() > 0) {
					EMClient.getInstance().chatManager()
							.sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
					messageEdit.setText("");
					showMessages();
				}
			}
		});
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	private void showIfAny(TextView textView, String text) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}

	private void showMessages() {
		conversation.markAllMessagesAsRead();
		messageTexts.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			messageTexts.add(message.getText());
		}
		messageAdapter.notifyDataSetChanged();
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onDestroy() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		// Another ChatActivity may have started since this one; if so, the field is left pointing
		// at it.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}
}
