/*
 * Shows two tabs, Gift and Sample, each backed by its own fragment, with the TabLayout bound to a
 * ViewPager through TabAdapter. The adapter's two lists are filled in matching order before
 * setAdapter, because a page's fragment and its title share one index.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;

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

import unnamed.FragmentPagerBase;
import unnamed.GiftSampleListFragment;
import unnamed.SampleFragment;

public class NoticationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_sample);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Fragments and titles are appended in pairs, so position 0 is Gift and position 1 is
        // Sample in both lists.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        //type GIFT
        GiftSampleListFragment fragment1 = new GiftSampleListFragment();
        adapter.fragments.add(fragment1);
        adapter.titles.add("Gift");
        //type SAMPLE
        SampleFragment fragment2 = new SampleFragment();
        adapter.fragments.add(fragment2);
        adapter.titles.add("Sample");
        // The adapter must be filled before setupWithViewPager, which builds the tabs from
        // getCount and getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public static class TabAdapter extends FragmentPagerBase {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance for a position every time; no new fragment is built
            // here.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from fragments alone, so titles must be at least as long, since
            // getPageTitle indexes it with the same position.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
