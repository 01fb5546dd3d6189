/*
 * Shows the mall's sale categories as pages of a ViewPager with a matching tab strip, plus a
 * floating sales-for-you button for member users. onCreateView builds the view once. initView
 * wires the pager and its listeners and loads the categories. initialTabLayout then styles the
 * tabs, and refreshCategories runs again, this time with currentCategoryId set, so the posted
 * selection step can pick the matching tab. The categories list, currentCategoryId and the adapter
 * are shared by the page listener, the tab helpers and the analytics calls. The Settings and User
 * singletons decide which categories appear and whether the button shows.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SalesForYouActivity;
import com.quabebex.myofer.adapters.pager_adapters.SalesPagerAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.TabAnimationHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Category;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import java.util.ArrayList;

import org.json.JSONObject;

public class SalesMainFragment extends Fragment {

    /**
     * Cached across onCreateView calls, so the hierarchy, adapter and listeners are built only
     * once per fragment instance and later calls return the same view.
     */
    private View rootView = null;
    private Context context;
    private ViewPager pager;
    private TabLayout tabLayoutCategories;
    private SalesPagerAdapter adapter;
    private LinearLayout mTabsLinearLayout;
    private View btnCloseSalesForYou;
    private ImageView btnSalesForYou;
    /**
     * -1 means no category has been chosen yet, and setCategoriesIntoPager restores a tab only
     * when this holds a real id. It is set from the last category in initView and updated on each
     * page change.
     */
    private int currentCategoryId = -1;
    /**
     * Passed to each new SalesPagerAdapter and indexed by pager position in the listeners, so
     * pager position i is expected to be categories.get(i).
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private AppEventsLogger logger;
    private RelativeLayout layoutSalesForYou;


    public SalesMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_benefits, container, false);
            initView(rootView);
            initialTabLayout();
            refreshCategories();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkForJust4USales();

    }

    @Override
    public void onAttach(Context context) {
        // Created on the first attach only and kept for the fragment's life; the page listener
        // logs through it.
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Looks for the mall-category wrapper whose id equals the user's mall id. With showCategories
     * set, every category of that mall is used; otherwise only the last one, so a mall with
     * categories A, B, C shows only C. If no wrapper matches or no mall is set, the list is left
     * as it was. The matching wrapper is expected to hold at least one category. A new adapter is
     * then built over the list, and the tabs are rebound to the pager.
     */
    public void refreshCategories() {
        Menu menu = Menu.getInstance();

        for (MallCategoryWrapper wrapper : menu.getMallCategories()) {
            if (Settings.getInstance().getUserMall() != null && wrapper.getId() == Settings.getInstance().getUserMall().getId()) {
                // Cleared only on a match, so repeated refreshes replace the list rather than
                // append to it.
                categories.clear();
                if (Settings.getInstance().getUserMall().isShowCategories()) {
                    categories.addAll(wrapper.getCategories());
                } else {
                    Category category = wrapper.getCategories().get(wrapper.getCategories().size() - 1);
                    categories.add(category);
                }

                break;
            }
        }
        adapter = new SalesPagerAdapter(getChildFragmentManager(), categories);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabLayoutCategories.setupWithViewPager(pager);
        setCategoriesIntoPager();
    }

    /**
     * Chooses tab visibility and the starting page from the user's mall. Without a mall, or when
     * the mall hides categories, the tab strip is gone and the last page is shown; when categories
     * are hidden that page is the only one.
     */
    private void setCategoriesIntoPager() {
        if (tabLayoutCategories == null)
            return;
        if (pager == null)
            return;
        if (categories == null)
            return;
        if (Settings.getInstance().getUserMall() == null) {
            pager.setCurrentItem(tabLayoutCategories.getTabCount() - 1);
            tabLayoutCategories.setVisibility(View.GONE);
        } else if (Settings.getInstance().getUserMall().isShowCategories()) {
            tabLayoutCategories.setVisibility(View.VISIBLE);
            int color = mallColor();
            Log.d("color", "" + color);
            tabLayoutCategories.setTabTextColors(color, color);
            tabLayoutCategories.setSelectedTabIndicatorColor(color);

            // Only after initView has recorded a category id. On the first refreshCategories call,
            // made inside initView, this is still -1 and nothing is posted.
            if (currentCategoryId != -1) {
                // Posted so it runs after the current UI-thread work, once setupWithViewPager has
                // created the tabs that getTabAt and selectTab index into.
                tabLayoutCategories.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean setInitialCategory = false;
                        for (int index = 0; index < categories.size(); index++) {
                            if (categories.get(index).getCategoryid() == currentCategoryId) {
                                pager.setCurrentItem(index);
                                TabLayout.Tab tab = tabLayoutCategories.getTabAt(index);
                                selectTab(tab);
                                tabLayoutCategories.getTabAt(index).select();
                                setInitialCategory = true;
                                break;
                            }
                        }

                        // The remembered id is absent from the new list, for example after the
                        // mall changed, so the pager falls back to the last page.
                        if (!setInitialCategory) {
                            pager.setCurrentItem(tabLayoutCategories.getTabCount() - 1);
                        }
                    }
                });

            }
        } else {
            pager.setCurrentItem(tabLayoutCategories.getTabCount() - 1);
            tabLayoutCategories.setVisibility(View.GONE);
        }
    }

    private void hideSalesForYouButton() {
        layoutSalesForYou.setVisibility(View.GONE);
    }

    /**
     * The first time, until the Settings flag is set, the button slides in from the right showing
     * stampa00, and 250 ms after the slide ends TabAnimationHelper animates it. The flag is set in
     * onAnimationEnd, so later calls skip the animation and show stampa36 directly.
     */
    private void showSalesForYouButton() {
        if (!Settings.getInstance().didAnimateSalesForYou()) {
            btnSalesForYou.setBackgroundResource(R.drawable.stampa00);
            btnSalesForYou.setImageResource(R.drawable.stampa00);
            layoutSalesForYou.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            TabAnimationHelper.startForYouAnim(btnSalesForYou);

                        }
                    }, 250);
                    Settings.getInstance().setDidAnimateSalesForYou(true);

                }
            });
            btnSalesForYou.startAnimation(animation);

        } else {
            btnSalesForYou.setBackgroundResource(R.drawable.stampa36);
            btnSalesForYou.setImageResource(R.drawable.stampa36);
            layoutSalesForYou.setVisibility(View.VISIBLE);
            btnSalesForYou.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before the other setup steps, because they read the pager, tabLayoutCategories and
     * adapter set here. Any exception in the whole setup is caught and printed, and the remaining
     * wiring is left undone.
     */
    private void initView(View inflatedView) {
        try {
            tabLayoutCategories = inflatedView.findViewById(R.id.tabLayoutCategories);
            pager = inflatedView.findViewById(R.id.pager);

            refreshCategories();

            // Opens on the last category. The category id is taken only when at least one
            // category exists.
            pager.setCurrentItem(adapter.getCount() - 1);
            if (!categories.isEmpty()) {
                // With 4 categories this reads categories.get(3), the same last page the pager was
                // just moved to.
                currentCategoryId = categories.get(adapter.getCount()-1).getCategoryid();
            }

            // Each page change records the category id and sends the same category to Facebook,
            // Mixpanel and Firebase.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    String categoryName = (String) adapter.getPageTitle(position);
                    // Pages with a null or empty title are not tracked and do not change
                    // currentCategoryId.
                    if (BMHelper.isNullOrEmpty(categoryName)) {
                        return;
                    }

                    currentCategoryId = categories.get(position).getCategoryid();


                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "product_group");
                    // Both values come from the user's mall, so the Facebook view event names the
                    // mall rather than the category.
                    params.putString("fb_content_id", String.valueOf(Settings.getInstance().getUserMall().getId()));
                    params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                    logger.logEvent(
                            "fb_mobile_content_view",
                            params
                    );

                    JSONObject mixpanelJsonProperties = new JSONObject();
                    try {
                        mixpanelJsonProperties.put("category_name", categories.get(position).getTitle());

                        mixpanelJsonProperties.put("category_id", categories.get(position).getCategoryid());
                        // Mixpanel gets the raw pager position, while firebaseCategoryData reports
                        // it counted from the end.
                        mixpanelJsonProperties.put("position", position);
                        MixpanelHelper.getInstance(getActivity()).trackWithProperties("click_category_stripe", mixpanelJsonProperties);
                        MixpanelHelper.getInstance(getActivity()).trackWithProperties("view_category_screen", mixpanelJsonProperties);
                        firebaseCategoryData(categories.get(position).getCategoryid(), categories.get(position).getTitle(), position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btnSalesForYou = inflatedView.findViewById(R.id.btnSalesForYou);
            btnCloseSalesForYou = inflatedView.findViewById(R.id.btnCloseSalesForYou);
            btnCloseSalesForYou.setOnClickListener(CloseSalesForYouListener);
            layoutSalesForYou = inflatedView.findViewById(R.id.layoutSalesForYou);
            btnSalesForYou.setOnClickListener(SalesForYouClickListener);
            // Called here and again in onResume, so the button state is requested on creation and
            // on every return to the fragment.
            this.checkForJust4USales();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only members who have not closed the button trigger a network request; for everyone else the
     * button is hidden at once. The callback shows the button when the server reports at least one
     * item and hides it on zero items or on failure.
     */
    public void checkForJust4USales() {
        if ((User.getInstance().getUserType() != null) && (User.getInstance().getUserType() == User.UserType.Member) && (!Settings.getInstance().isClosedForYouButton())) {
            new SaleRequests().getSalesForYou(getActivity(), new SaleRequests.SalesForYouListener() {
                @Override
                public void OnSuccess(ArrayList<Sale> sales, int totalItems) {
                    if (totalItems > 0) {
                        showSalesForYouButton();
                    } else {
                        hideSalesForYouButton();
                    }
                }

                @Override
                public void OnFailure(String errorMessage) {
                    hideSalesForYouButton();
                }
            });
        } else {
            hideSalesForYouButton();
        }
    }

    private View.OnClickListener SalesForYouClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MixpanelHelper.getInstance(getActivity()).track("click_specialy_foryou_button");
            FirebaseEventHelper.logEvent(getActivity(), "click_specialy_foryou_button", null);
            startActivity(new Intent(getActivity(), SalesForYouActivity.class));
        }
    };

    /**
     * Persisting the closed flag makes every later checkForJust4USales call hide the button
     * without a request.
     */
    private View.OnClickListener CloseSalesForYouListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideSalesForYouButton();
            Settings.getInstance().setClosedForYouButton(true);
        }
    };

    /**
     * Reverses the pager position before logging. With 5 categories, position 4 (the last page,
     * where the pager opens) is sent as 0, and position 0 is sent as 4. Both Firebase events carry
     * the same bundle, which also holds the user's mall id and title.
     */
    private void firebaseCategoryData(int categoryid, String title, int position) {
        // position is reported counted from the end of the list
        int position_nev = categories.size() - position - 1;

        Bundle params = new Bundle();
        params.putInt("category_id", categoryid);
        params.putString("category_name", title);
        params.putInt("position", position_nev);
        params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        FirebaseEventHelper.logEvent(getActivity(), "click_category_stripe", params);
        FirebaseEventHelper.logEvent(getActivity(), "view_category_screen", params);
    }

    /**
     * Registered in initialTabLayout. Only selection is handled; reselect and unselect do nothing.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectTab(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Walks TabLayout's view tree: child 0 is the strip holding one LinearLayout per tab, and
     * child 1 of each is read as the tab's TextView. The selected tab's text is made bold and
     * every other tab's text normal. A different tab view structure would make these casts fail.
     */
    private void selectTab(TabLayout.Tab tab) {
        TextView view =  (TextView) ((LinearLayout) ((ViewGroup) tabLayoutCategories.getChildAt(0))
                .getChildAt(tab.getPosition())).getChildAt(1);
        view.setTypeface(null, Typeface.BOLD);

        int tabsCount = ((ViewGroup) tabLayoutCategories.getChildAt(0)).getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            if (j != tab.getPosition()) {
                TextView nonSelectedTextView = (TextView) ((LinearLayout) ((ViewGroup) tabLayoutCategories.getChildAt(0)).getChildAt(j)).getChildAt(1);
                nonSelectedTextView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Styles the strip with the mall color on a white background, makes it scrollable and adds a
     * tab for each current category before binding it to the pager. Returns early if initView did
     * not find the tab layout.
     */
    void initialTabLayout() {
        if(tabLayoutCategories == null) {
            return;
        }
        int color = mallColor();
        Log.d("color", "" + color);
        tabLayoutCategories.setTabTextColors(color, color);
        tabLayoutCategories.setSelectedTabIndicatorColor(color);
        tabLayoutCategories.setBackgroundColor(getResources().getColor(R.color.white));
        tabLayoutCategories.setHorizontalScrollBarEnabled(true);
        tabLayoutCategories.addOnTabSelectedListener(tabSelectedListener);
        tabLayoutCategories.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (tabLayoutCategories != null) {
            for (Category category : categories) {
                TabLayout.Tab tab = tabLayoutCategories.newTab().setText(category.getTitle());
                tabLayoutCategories.addTab(tab);
            }
            tabLayoutCategories.setupWithViewPager(pager);
            // Scrolls the strip toward its right end, where the last category tab sits.
            tabLayoutCategories.setScrollX(tabLayoutCategories.getWidth());
        }
    }

    /**
     * Parses the mall's main color string, so "#FF0000" gives opaque red. Any exception, including
     * a missing mall or an unparseable value, falls back to the ofer_pink resource.
     */
    private int mallColor() {
        try{
             return Color.parseColor(Settings.getInstance().getUserMall().getMainColor());

        }catch (Exception e){
            e.printStackTrace();
            return getResources().getColor(R.color.ofer_pink);
        }
    }

    /**
     * Sets the pager to page i and also flags that tab's view as selected, so i must be a valid
     * index for both the pager and the tab strip.
     */
    public void scrollToItem(int i) {
        pager.setCurrentItem(i);
        ((ViewGroup) tabLayoutCategories.getChildAt(0)).getChildAt(i).setSelected(true);
    }

    /**
     * Delegates to the adapter, so it can only work after refreshCategories has created one.
     */
    public void scrollToTop() {
        Log.i("", "");
        adapter.scrollToTop();
    }
}
