/*
 * Shows each AssortFirstData entry's name in the text view of an assort_first_adapter row. It
 * passes the list and the layout to SimpleAdapter and only fills in the text for each row.
 */
package com.projects.jjzgja.fragment.sort.adapter;

import android.content.Context;
import android.widget.TextView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.fragment.sort.base.BaseViewHolder;
import com.projects.jjzgja.fragment.sort.bean.AssortFirstData;

import java.util.List;

public class AssortsFirstAdapter extends SimpleAdapter<AssortFirstData>{

    public AssortsFirstAdapter(Context context, List<AssortFirstData> category){
        super(context,category,R.layout.assort_first_adapter);

    }

    /**
     * Overwritten on every bind, so it only ever holds the latest row's text view.
     */
    private TextView name;
    @Override
    public void bindData(BaseViewHolder holder, AssortFirstData entity, int position) {
        name=holder.findTextView(R.id.text);
        name.setText(entity.getName());
    }
}
