/*
 * Event object that carries one EventBean, read back through getMsg().
 */
package dy.event;

import dy.bean.EventBean;

public class FirstEvent {
    private EventBean msg;

    public FirstEvent(EventBean msg) {
        this.msg = msg;
    }

    public EventBean getMsg() {
        return msg;
    }
}
