/*
 * Shows a list of RubbishAssort entries as rows inflated from assort_first_adapter, putting each
 * entry's name into the row's text view, and reports row taps to a listener set from outside,
 * passing the tapped view and its position. The adapter keeps the list it is given rather than
 * copying it, so getItemCount always reflects that same list's size. setOnItemClickListener must
 * be called before any row is tapped, because the click handler calls the listener directly.
 */
package com.projects.jjzgja.fragment.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.bean.RubbishAssort;

import java.util.List;

public class AssortFirstAdapter extends RecyclerView.Adapter<AssortFirstAdapter.AssortFirstViewHolder>{

    private Context context;
    List<RubbishAssort> rubbishAssort;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    protected onItemClickListener listener;
    public AssortFirstAdapter(Context context,List<RubbishAssort> rubbishAssort){

        this.context=context;
        this.rubbishAssort=rubbishAssort;
    }

    @NonNull
    @Override
    public AssortFirstViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies the layout params.
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.assort_first_adapter,parent,false);
        return new AssortFirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssortFirstViewHolder holder, final int position) {

        holder.name.setText(rubbishAssort.get(position).getName());
        // A new click handler is set on every bind, so a recycled row drops its old handler and
        // reports the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rubbishAssort.size();
    }

    public class AssortFirstViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public AssortFirstViewHolder(View view){
            super(view);
            // Looks the view up once per holder, so later binds only reuse the cached reference.
            name=view.findViewById(R.id.text);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener){
        this.listener=listener;
    }

    public interface onItemClickListener{
        void onClick(View v,int position);
    }
}
