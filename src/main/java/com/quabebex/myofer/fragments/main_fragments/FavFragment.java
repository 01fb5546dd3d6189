/*
 * Hosts the personal-area tabs: a ViewPager backed by UserPagerAdapter and bound to a
 * PagerSlidingTabStrip, opening on the last page and logging each page selection to Mixpanel and
 * Firebase. Other screens steer it either directly through the goTo methods or by calling
 * setInnerTarget before the fragment resumes; onResume acts on that target once and then resets it
 * to TARGET_DEFAULT. As CarNumberDialog.Callbacks it removes the activity's notification icon. On
 * save it also sends the user record with the new licenseplate, then reloads the User singleton
 * and shows a confirmation. The root view is cached, so pager and adapter setup runs once per
 * fragment instance.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.dialogs.CarNumberDialog;
import com.quabebex.myofer.dialogs.MyFavoritesDialog;
import com.quabebex.myofer.fragments.private_area_fragmnets.UserProfileFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class FavFragment extends Fragment
        implements CarNumberDialog.Callbacks
{
    /**
     * Reused across onCreateView calls, so returning to this fragment keeps the same pager,
     * adapter and selected page instead of rebuilding them.
     */
    private View rootView = null;

    private PagerSlidingTabStrip privateAreaTabs;
    private ViewPager pager;

    private UserPagerAdapter adapter;

    /**
     * Captured in onAttach and used for the tab font, shared preferences, Mixpanel and the user
     * reload.
     */
    private Context context;

    /**
     * Values for innerTarget; only their distinctness matters, because onResume compares them to
     * pick a page.
     */
    public static final int TARGET_DEFAULT = 7000;
    public static final int TARGET_EDIT_USER_PROFILE = 7001;
    public static final int TARGET_EDIT_MY_FAVORITES = 7002;

    private int innerTarget = TARGET_DEFAULT;
    private UserRequests userRequests;
    private CarNumberDialog dialog;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        if (rootView == null)
        {
            // Inflated and wired only on the first call; later calls return the cached view
            // unchanged.
            rootView = inflater.inflate(R.layout.fragment_fav, container, false);
            initView(rootView);
        }

        return rootView;
    }

    private void initView(View rootView)
    {
        try
        {
            userRequests = new UserRequests();
            privateAreaTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.privateAreaTabs);
            pager = (ViewPager) rootView.findViewById(R.id.pager);
            // The child fragment manager makes the page fragments children of this fragment rather
            // than of the activity.
            adapter = new UserPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    super.onPageSelected(position);
                    // The adapter's item name for the selected position is sent as button_name to
                    // both analytics back ends.
                    mixPanel(adapter.getItemName(position));
                    firebasePersonalAreaStripClicked(adapter.getItemName(position));
                }
            });
            adapter.notifyDataSetChanged();

            privateAreaTabs.setViewPager(pager);
            privateAreaTabs.setTypeface(ResourcesCompat.getFont(context, R.font.alchemist), Typeface.NORMAL);

            // Opens on the last page; with four pages that is index 3.
            pager.setCurrentItem(adapter.getCount() - 1);

        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    private void popupDialogMyFavorites()
    {
        MyFavoritesDialog dialog = new MyFavoritesDialog(getContext(), new MyFavoritesDialog.MyFavoritesDialogListener()
        {
            @Override
            public void onClickToFavorites()
            {
                // Moves to the second-to-last page with a smooth scroll; with four pages that is
                // index 2. The other two choices do nothing.
                pager.setCurrentItem(adapter.getCount() - 2, true);
            }

            @Override
            public void onClickNextTime()
            {

            }

            @Override
            public void onClickClose()
            {

            }
        });
        dialog.show();
    }
    private void firebasePersonalAreaStripClicked(String position)
    {
        Bundle param = new Bundle();
        param.putString("button_name", position);
        // Both stripe loggers share the event name click_my_zone_stripe and the key button_name.
        FirebaseEventHelper.logEvent(getActivity(), "click_my_zone_stripe", param);
    }
    private void mixPanel(String position)
    {
        JSONObject props = new JSONObject();
        try
        {
            props.put("button_name", position);
            MixpanelHelper.getInstance(context).trackWithProperties("click_my_zone_stripe",props);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A pending target is reset to TARGET_DEFAULT before navigating, so each request causes
        // one page change only, on the first resume after it was set.
        switch (innerTarget)
        {
            case TARGET_DEFAULT:
                break;
            case TARGET_EDIT_USER_PROFILE:
                innerTarget = TARGET_DEFAULT;

                int positionOfUserProfileFragment = adapter.getPositionOfUserProfileFragment();

                // The adapter returns -1 when it holds no such page; in that case the current page
                // is kept.
                if (positionOfUserProfileFragment != -1)
                    pager.setCurrentItem(positionOfUserProfileFragment);

                break;
            case TARGET_EDIT_MY_FAVORITES:
                innerTarget = TARGET_DEFAULT;
                goToMyFavoritesFragment();
                break;
        }
    }

    public void goToUpdateUserProfile()
    {
        int positionOfUserProfileFragment = adapter.getPositionOfUserProfileFragment();

        if (positionOfUserProfileFragment != -1)
            pager.setCurrentItem(positionOfUserProfileFragment);
    }

    public void goToMyFavoritesFragment()
    {
        int positionOfMyFavoritesFragment = adapter.getPositionOfMyFavoritesFragment();

        if (positionOfMyFavoritesFragment != -1)
            pager.setCurrentItem(positionOfMyFavoritesFragment);
    }

    private void showCarPopupIfNeeded()
    {
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context);
        boolean carPopup = spHelper.getBoolean("isCarPopupSeen", false);
        // The dialog appears only when the user has no license plate, the isCarPopupSeen
        // preference is false and the mall is in the supported set. It is made non-cancelable so
        // that it closes through the two callbacks.
        if (BMHelper.isNullOrEmpty(User.getInstance().getLicenseplate()) && !carPopup && isMallSupportCar())
        {
            dialog = new CarNumberDialog(getActivity(),this);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private boolean isMallSupportCar()
    {
        int mallId = User.getInstance().getMallid();

        // Membership in a fixed set of mall ids; any other id returns false.
        return mallId == 3 || mallId == 4 || mallId == 8 || mallId == 10;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveCarNumber(String carNumber)
    {
        // The icon is removed and the update started, then a success event is logged right after
        // putUser returns, without waiting for its listener.
        removeIcon();

        putUser(carNumber);

        try
        {
            JSONObject properties = new JSONObject();
            properties.put("type", "success");
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("tap car popup", properties);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoveIcon()
    {
        try
        {
            JSONObject properties = new JSONObject();
            properties.put("type", "close");
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("tap car popup", properties);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The close event is logged before the icon is removed, so a failure to remove the icon
        // still leaves the event recorded.
        removeIcon();
    }

    private void removeIcon()
    {
        try
        {
            // A missing activity or one that is not a MainActivity throws here; the broad catch
            // only prints the trace.
            MainActivity activity = (MainActivity) getActivity();
            activity.removeNotificationIcon();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void putUser(String carNumber)
    {
        try
        {
            // The whole user payload is rebuilt from the singleton with only licenseplate changed;
            // a null facebookId is sent as an empty string.
            JSONObject user = new JSONObject();
            user.put("firstName", User.getInstance().getFirstname());
            user.put("lastName", User.getInstance().getLastname());
            user.put("email", User.getInstance().getEmail());
            user.put("gender", User.getInstance().getGender());
            user.put("mallId", User.getInstance().getMallid());
            user.put("facebookId", User.getInstance().getFacebookid() == null ? "" : User.getInstance().getFacebookid());
            user.put("imageUrl", User.getInstance().getImageurl());
            user.put("licenseplate", carNumber);

            userRequests.putUser(getActivity(), user, new AuthorizationRequests.AuthorizationListener()
            {
                @Override
                public void OnSuccess(String result)
                {
                    getUser();
                }

                @Override
                public void OnFailure(final String errorMessage)
                {
                    // The error text forbidden leads to the phone authorization screen; any other
                    // message is shown in an alert.
                    if (errorMessage.equals("forbidden"))
                        BMHelper.showPhoneAuthorizationActivity(getActivity());
                    else
                        BMHelper.showAlertDialog(getActivity(), errorMessage);
                }
            });
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void getUser()
    {
        // On success the singleton is replaced, the user is marked as a Member and a
        // profile-updated dialog is shown; failures are ignored.
        userRequests.getUser(context, new UserRequests.UserListener()
        {
            @Override
            public void OnSuccess(User user_)
            {
                User.setUser(user_);
                User.getInstance().setUserType(User.UserType.Member);
                BMHelper.showAlertDialog(getActivity(), getResources().getString(R.string.lbl_user_update), R.drawable.popup_profile_update);
            }

            @Override
            public void OnFailure(String errorMessage)
            {
            }
        });
    }

    public void goToQuestionsFragment()
    {
        int positionOfQuestionsFragment = adapter.getPositionOfQuestionsFragment();

        if (positionOfQuestionsFragment != -1)
            pager.setCurrentItem(positionOfQuestionsFragment);
    }

    public void updateBirthDay(String birthDay)
    {
        try
        {
            int positionOfUserProfileFragment = adapter.getPositionOfUserProfileFragment();
            if (positionOfUserProfileFragment != -1)
            {
                // The page at that position is cast to UserProfileFragment; a cast failure or any
                // other exception is caught and printed.
                UserProfileFragment userProfileFragment = (UserProfileFragment) adapter.getItem(positionOfUserProfileFragment);
                userProfileFragment.updateBirthDay(birthDay);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void scrollToTop()
    {
        // This may be called before onCreateView, when adapter and pager are still null, so
        // nothing happens then.
        if (adapter != null && pager != null)
        {
            adapter.scrollToTop(pager.getCurrentItem());
        }
    }

    /**
     * The target is only read in onResume, so setting it while the fragment is already resumed
     * takes effect on its next resume.
     */
    public void setInnerTarget(int innerTarget)
    {
        this.innerTarget = innerTarget;
    }
}
