/*
 * Feeds a RecyclerView from a list of Plan objects: onCreateViewHolder inflates item_plan for each
 * new row, the ViewHolder looks up the name and price TextViews once, and onBindViewHolder copies
 * the plan at the bound position into them. The adapter keeps the caller's list itself, so later
 * changes to it show after the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerix.gamebooster.free.R;

import java.util.ArrayList;

import model.Plan;

/**
 * Shows each plan's name and price in a row of its own.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Plan> plans;

    public PlanAdapter(Context context, ArrayList<Plan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets layout params that suit it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Plan plan = plans.get(position);
        holder.name.setText(plan.getName());
        holder.price.setText(plan.getPrice());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Holds the two TextViews so binding does not search the row's views again each time it is
     * reused.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.plan_name);
            price = itemView.findViewById(R.id.plan_price);
        }
    }
}
