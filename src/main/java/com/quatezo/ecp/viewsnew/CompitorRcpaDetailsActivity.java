/*
 * Hosts two competitor tabs for one product in a ViewPager, and always reports RESULT_OK when the
 * user leaves, so the calling screen reloads its competitor list. onCreate reads productId and
 * productName from the intent and builds the pager adapter. It then registers the two fragment
 * instances with their titles and calls into them directly through getItem.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatezo.ecp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.CompetitorFragment;
import unnamed.CompetitorDetailsFragment;
import unnamed.FragmentPagerBase;

public class CompitorRcpaDetailsActivity extends AppCompatActivity {

    /**
     * These keep 0 and empty when the intent has no extras.
     */
    public int productId = 0;
    public String productName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_sample);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Competitor Details");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);

        if (getIntent().getExtras() != null) {
            productId = getIntent().getIntExtra("productId", 0);
            productName = getIntent().getStringExtra("productName");
        }

        // The bundle is given to the adapter as its arguments; the fragment instances added below
        // are the ones the pager shows.
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putString("productName", productName);

        DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager(), bundle);

        CompetitorDetailsFragment fragment;
        fragment = findRestored(CompetitorDetailsFragment.class, new CompetitorDetailsFragment());
        adapter.fragments.add(fragment);
        adapter.fragmentTitles.add("Competitor");

        CompetitorFragment competitorFragment = findRestored(CompetitorFragment.class, new CompetitorFragment());
        adapter.fragments.add(competitorFragment);
        adapter.fragmentTitles.add("Competitor Details");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // getItem returns the same instances added above, and the casts at positions 0 and 1
        // depend on the order of those adds; swapping the adds would make the casts fail.
        CompetitorDetailsFragment competitorDetailsFragment = ((CompetitorDetailsFragment) adapter.getItem(0));
        competitorDetailsFragment.onSaveDismissed();

        CompetitorFragment savedCompitetitorListFragment = ((CompetitorFragment) adapter.getItem(1));
        savedCompitetitorListFragment.setSelectedProduct(productId, productName);
    }

    private <T extends Fragment> T findRestored(Class<T> type, T fallback) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type) {
                return type.cast(f);
            }
        }
        return fallback;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home and back both set RESULT_OK, so the caller reloads whether or not anything
                // was saved.
                setResult(Activity.RESULT_OK);
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Pages and titles are two parallel lists filled by the caller, so index i in one must match
     * index i in the other; getCount follows fragments.
     */
    public static class DetailsPagerAdapter extends FragmentPagerBase {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentTitles = new ArrayList<>();
        public Bundle arguments;

        public DetailsPagerAdapter(FragmentManager fm, Bundle bundle) {
            super(fm, 0);
            this.arguments = bundle;
        }

        @Override
        public Fragment getItem(int position) {
            CompetitorDetailsFragment competitorDetailsFragment = new CompetitorDetailsFragment();
            competitorDetailsFragment.setArguments(arguments);

            CompetitorFragment competitorFragment = new CompetitorFragment();
            competitorFragment.setArguments(arguments);
            // Returns the stored instance for the position, so the pager and onCreate share the
            // same fragment objects.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }


    }

}
