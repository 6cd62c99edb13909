/*
 * Creates TextViews for a TagFlowLayout from TagModel items. A group item becomes a full-width
 * white header line. Any other item becomes a padded, centred tag whose background drawable and
 * text color depend on whether status is 2, 1 or something else. updateStatus changes one model in
 * place and returns its position, so ClassTagFlowLayout.updateTagStatus can restyle that one view
 * instead of rebuilding every tag.
 */
package com.quavivex.app.screen.ui.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.core.app.util.CollectionUtil;

import com.quavivex.app.screen.R;
import com.quavivex.app.screen.bean.local.TagModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ClassTagAdapter extends TagAdapter<TagModel> {

    public ClassTagAdapter() {
        this(null);
    }

    public ClassTagAdapter(List<TagModel> list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagModel model) {
        TextView textView = new TextView(parent.getContext());
        Resources res = parent.getContext().getResources();
        ViewGroup.MarginLayoutParams params;
        if (model.isGroup) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimensionPixelSize(R.dimen.dp_22));
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Headers take the full width at a fixed dp_40 height, with top margin only.
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    res.getDimensionPixelSize(R.dimen.dp_40)
            );
            params.topMargin = res.getDimensionPixelSize(R.dimen.dp_12);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimensionPixelSize(R.dimen.dp_20));
            // ClassTagFlowLayout.updateTagStatus repeats these same three branches; change both
            // together, or a tag restyled in place will look different from a freshly built one.
            if (model.status == 2) {
                textView.setBackgroundResource(R.drawable.bg_tag_complete_off_school);
                textView.setTextColor(Color.WHITE);
            } else if (model.status == 1) {
                textView.setBackgroundResource(R.drawable.bg_tag_going_off_school);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(Color.parseColor("#1b1b1b"));
                textView.setBackgroundResource(R.drawable.bg_tag_waiting_off_school);
            }
            textView.setGravity(Gravity.CENTER);
            int pX = res.getDimensionPixelSize(R.dimen.dp_16);
            textView.setPadding(pX, 0, pX, 0);
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    res.getDimensionPixelSize(R.dimen.dp_40)
            );
            // The right margin spaces tags within a row, and the top margin spaces the rows.
            params.rightMargin = res.getDimensionPixelSize(R.dimen.dp_16);
            params.topMargin = res.getDimensionPixelSize(R.dimen.dp_6);
        }
        textView.setLayoutParams(params);
        textView.setText(model.text);
        return textView;
    }

    /**
     * Sets the status of the first tag with the given class id.
     *
     * @return the position of the updated tag, or -1 if none matched
     */
    public int updateStatus(int classID, int status) {
        // Only the first match is changed: with classId 5 at positions 2 and 4, only position 2
        // gets the new status and 2 is returned. No change notification is sent, so the caller
        // must refresh the view itself.
        if (CollectionUtil.isEmpty(mTagDatas)) {
            return -1;
        }
        int position = -1;
        for (int i = 0, c = mTagDatas.size(); i < c; i++) {
            TagModel model = mTagDatas.get(i);
            if (model.classId == classID) {
                model.status = status;
                position = i;
                break;
            }
        }
        return position;
    }
}
