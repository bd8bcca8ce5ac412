/*
 * Train search screen with tabs over a ViewPager. The pager gets one page per tab declared in the
 * layout, and swipes and tab taps keep each other in step. Each time the screen is created, it
 * logs a "SearchTrain" visit through ActivityTracker.
 */
package com.galsavo.brexplorer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galsavo.brexplorer.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.SearchPagerAdapter;
import app.support.ActivityTracker;

public class Search_Train extends AppCompatActivity {

    public TabLayout tablayout;
    public ViewPager viewPager;
    public Button back_btn;

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and finish() follows so the screen closes.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_train);

        ActivityTracker.setActivityCountToServer("SearchTrain");

        tablayout = findViewById(R.id.tabView);
        viewPager = findViewById(R.id.viewPager);
        back_btn = findViewById(R.id.back);

        // The page count comes from the tabs declared in the layout, so the tab list there sets
        // how many pages the pager asks the adapter for.
        final SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(Search_Train.this, getSupportFragmentManager(), tablayout.getTabCount());
        viewPager.setAdapter(searchPagerAdapter);
        // Swipes move the tab indicator; the tab listener below does the reverse and moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The layout's back button closes the screen with finish() directly, without going through
        // onBackPressed.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }


}
