/*
 * Carries a list of NotifyData as one object; the constructor stores the list as given.
 */
package com.quavivex.app.screen.event;

import com.quavivex.app.screen.bean.NotifyData;

import java.util.List;

public class NotifyDataListHolder {

    public List<NotifyData> notifyList;

    public NotifyDataListHolder(List<NotifyData> notifyList) {
        this.notifyList = notifyList;
    }
}
