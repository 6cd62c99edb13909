/*
 * Carries a list of AdBean as one object; the list is null until assigned.
 */
package com.quavivex.app.screen.event;

import com.quavivex.app.screen.bean.local.AdBean;

import java.util.List;

public class AdListHolder {

    public List<AdBean> ads;
}
