// Stand-in for EaseUI's com.hyphenate.easeui.model.MessageEvent (chat UI library): an EventBus event
// telling which screen finished ("RecruitPreviewActivity", "PostSuccessActivity").
package com.hyphenate.easeui.model;

public class MessageEvent {

	public String resultStatus;

	public MessageEvent(String resultStatus) {
		this.resultStatus = resultStatus;
	}
}
