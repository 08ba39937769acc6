/*
 * Shows three purchase plans in a horizontal list and starts a subscription or a one-time purchase
 * when one is tapped. onCreate applies the theme, sets up the toolbar, binds an empty plan list to
 * the adapter, starts the billing manager and maps tap positions to plan ids. The list is filled
 * only when billing calls onHistoryRestored, which sets the layout manager and adds one Plan per
 * name in plans, paired with the price at the same index.
 */
package com.dramerix.gamebooster.free.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerix.gamebooster.free.R;

import java.util.ArrayList;

import adapter.PlanAdapter;

import billing.BillingManager;
import billing.PurchaseInfo;

import booster.app.ThemeManager;

import listener.RecyclerItemClickListener;

import model.Plan;

public class PurchaseActivity extends AppCompatActivity implements BillingManager.BillingListener {

    String[] prices;
    String[] plans;
    ArrayList<Plan> items;
    RecyclerView recyclerView;
    private final ThemeManager themeHelper = new ThemeManager();
    BillingManager billingClient;
    ArrayList<String> planIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so that the layout inflated below already uses
        // it.
        themeHelper.attach(this, this);
        setTheme(themeHelper.getThemeResId());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.subscription_title));
        }

        prices = new String[]{"R$ 3,89","R$ 46, 99","R$ 79,99"};
        // prices and plans are parallel arrays: index i pairs a price with a plan name, and both
        // hold three entries.
        plans = new String[]{"Monthly","Yearly", "Lifetime"};
        recyclerView = findViewById(R.id.plans_recycler_view);
        items = new ArrayList<Plan>();
        // The adapter holds the same items list that onHistoryRestored appends to, so plans added
        // later belong to this adapter's data.
        PlanAdapter adapter = new PlanAdapter(getApplicationContext(), items);
        recyclerView.setAdapter(adapter);
        String base64EncodedPublicKey =
                "YOUR_PLAY_LICENSE_KEY";
        // This activity is passed as the listener, so billing events come back to the on*
        // callbacks below.
        billingClient = new BillingManager(this, base64EncodedPublicKey, this);
        billingClient.initialize();

        this.planIds = new ArrayList<>();
        this.planIds.add("monthly_plan");
        this.planIds.add("yearly_plan");
        this.planIds.add("lifetime_plan");
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
            }

            @Override
            public void onItemClick(View view, int pos) {
                // Positions 0 and 1 start subscriptions, while position 2 uses purchase instead of
                // subscribe because the lifetime plan is a one-time product; any other position
                // does nothing.
                if (pos == 0) {
                    PurchaseActivity.this.billingClient.subscribe(PurchaseActivity.this, "monthly_plan");
                }
                if (pos == 1) {
                    PurchaseActivity.this.billingClient.subscribe(PurchaseActivity.this, "yearly_plan");
                }
                if (pos == 2) {
                    PurchaseActivity.this.billingClient.purchase(PurchaseActivity.this, "lifetime_plan");
                }
            }
        }));
    }
    @Override
    public void onBillingReady() {

    }

    @Override
    public void onHistoryRestored() {


        prices = new String[]{"$0,99","$8,49","$14,99"};
        // The layout manager is only set here, so the list is not laid out before billing history
        // has been restored.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The loop is bounded by plans.length, so prices must have at least as many entries; with
        // three of each, index i runs 0 to 2.
        for(int i = 0; i < plans.length; i++) {
            Plan item = new Plan();
            item.setPrice(prices[i]);
            item.setName(plans[i]);
            Log.e("", "price: "+prices[i]);
            items.add(item);
        }
    }
    @Override
    public void onPurchased(String productId, PurchaseInfo details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Starts the monthly subscription, the same as tapping the item at position 0.
     */
    public void subscribeBtn(View view){
    billingClient.subscribe(this, "monthly_plan");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen and returns to whatever screen lies beneath it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
