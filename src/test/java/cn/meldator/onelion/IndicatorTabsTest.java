package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.meldator.onelion.adapt.IndicatorAdapt;
import cn.meldator.onelion.view.magicindicator.MagicIndicator;
import indicator.ViewPagerHelper;
import navigator.TabNavigator;
import res.ColorIds;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTabsTest {

    @Test
    public void tappedTitleReachesListenerAndPagerSelectionMarksTitle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MagicIndicator magicIndicator = new MagicIndicator(activity, null);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        root.addView(magicIndicator, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        activity.setContentView(root);

        // Set up as TadayHistoryActivity does: a tap moves the pager, the pager moves the tabs.
        TabNavigator navigator = new TabNavigator(activity);
        navigator.setAdjustMode(true);
        IndicatorAdapt adapt = new IndicatorAdapt(activity, Arrays.asList("Earth", "Life", "Past"), false);
        List<Integer> taps = new ArrayList<>();
        adapt.setOnIndicatorTapClickListener(index -> {
            taps.add(index);
            pager.setCurrentItem(index);
        });
        navigator.setAdapter(adapt);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, pager);

        TextView[] titles = {title(magicIndicator, "Earth"), title(magicIndicator, "Life"), title(magicIndicator, "Past")};
        int selected = ContextCompat.getColor(activity, ColorIds.a);
        int normal = ContextCompat.getColor(activity, ColorIds.c);
        // The title view (parent of the inflated row) carries the click listener.
        ((View) titles[1].getParent().getParent()).performClick();
        assertEquals(Arrays.asList(1), taps);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(normal, titles[0].getCurrentTextColor());
        assertEquals(selected, titles[1].getCurrentTextColor());

        pager.setCurrentItem(2, false);
        assertEquals(normal, titles[0].getCurrentTextColor());
        assertEquals(normal, titles[1].getCurrentTextColor());
        assertEquals(selected, titles[2].getCurrentTextColor());
    }

    private static TextView title(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
