/*
 * Builds the "More" menu screen, where each row either opens an in-app web page, launches another
 * screen, or logs the user out. Each tap first records a "click more cell" analytics event tagged
 * with the row's type. Rows that open a page only set a URL, and one shared intent launch at the
 * end of onClick opens it. Rows that navigate themselves leave the URL null, so that launch is
 * skipped. The Login row and the Logout row swap visibility depending on whether the current user
 * is a Member.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.AboutActivity;
import com.quabebex.myofer.activities.QNAActivity;
import com.quabebex.myofer.activities.ShareActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment implements View.OnClickListener
{
    private RelativeLayout btnShops,btnAbout, btnQNA, btnOpenHours,btnRegulations,btnPrivacy,btnContactUs,btnShare,btnEvents,btnLogout;
    private LinearLayout btnLogin;
    private View rootView = null;
    /**
     * Not read or written anywhere in this class.
     */
    private int debugCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached, so the layout is inflated and listeners are wired only once
        // per fragment instance. Later calls return the same view.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_more, container, false);
            initView(rootView);
        }

        return rootView;
    }

    private void initView(View rootView)
    {
        btnLogin = (LinearLayout) rootView.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        btnShops = (RelativeLayout) rootView.findViewById(R.id.btnShops);
        btnShops.setOnClickListener(this);

        btnAbout = (RelativeLayout) rootView.findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);

        btnQNA = (RelativeLayout) rootView.findViewById(R.id.btnQNA);
        btnQNA.setOnClickListener(this);

        btnOpenHours = (RelativeLayout) rootView.findViewById(R.id.btnOpenHours);
        btnOpenHours.setOnClickListener(this);

        btnRegulations = (RelativeLayout) rootView.findViewById(R.id.btnRegulations);
        btnRegulations.setOnClickListener(this);

        btnPrivacy = (RelativeLayout) rootView.findViewById(R.id.btnPrivacy);
        btnPrivacy.setOnClickListener(this);

        btnContactUs = (RelativeLayout) rootView.findViewById(R.id.btnContactUs);
        btnContactUs.setOnClickListener(this);

        btnShare = (RelativeLayout) rootView.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        btnEvents = (RelativeLayout) rootView.findViewById(R.id.btnEvents);
        btnEvents.setOnClickListener(this);

        btnLogout = (RelativeLayout) rootView.findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(this);

        // Exactly one of Login or Logout is visible. Non-members, including any non-Member user
        // type, see Login.
        if(User.getInstance().getUserType() != User.UserType.Member)
        {
            btnLogout.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }
        else
        {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume()
    {
        super.onResume();
        // This repeats the check in initView because the cached view is not rebuilt. The
        // visibility must be refreshed when the user returns after logging in elsewhere.
        if(User.getInstance().getUserType() != User.UserType.Member)
        {
            btnLogout.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }
        else
        {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {

        // A null URL means "don't launch the intent at the bottom". Any non-null value, including
        // an empty string, opens the current intent with that URL as the "url" extra.
        String url = null;
        // Defaults to the web view screen. Only the Share case replaces it with a different
        // activity.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        switch (v.getId())
        {
            case R.id.btnLogin:

                AddMoreEventToMixPanel("login");
                BMHelper.showPhoneAuthorizationActivity(getActivity());

                break;

            case R.id.btnAbout:

                AddMoreEventToMixPanel("about");
                gotoAboutActivity();

                break;
            case R.id.btnShops:

                AddMoreEventToMixPanel("shops");
                try
                {
                    // The mall's links are a JSON array of {Key, Value} objects. The loop keeps
                    // the Value of the last entry whose Key equals the literal. If none match, or
                    // the JSON is malformed, the URL stays null and nothing opens.
                    JSONArray jsonArray = new JSONArray(Settings.getInstance().getUserMall().getLinks());
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject.getString("Key").equals("חנויות"))
                        {
                            url = jsonObject.getString("Value");
                        }

                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                break;
            case R.id.btnQNA:

                AddMoreEventToMixPanel("qa");
                gotoQNAActivity();

                break;


            case R.id.btnOpenHours:

                AddMoreEventToMixPanel("info");
                // The server base comes from the "mall.server" system property, or the literal
                // default if that property is unset. For a mall whose seoname is "x", this gives
                // "<base>/x/info".
                url = System.getProperty("mall.server", "https://shopping-center.example") + "/" + Settings.getInstance().getUserMall().getSeoname() + "/info";

                break;

            case R.id.btnRegulations:

                AddMoreEventToMixPanel("termsOfUse");
                // Takes the link registered under type "terms" in the app settings.
                url = Settings.getInstance().getLinkByType("terms").getLink();

                break;

            case R.id.btnPrivacy:

                AddMoreEventToMixPanel("privacy");
                url = Settings.getInstance().getLinkByType("privacy").getLink();

                break;

            case R.id.btnContactUs:

                AddMoreEventToMixPanel("contact");
                url = System.getProperty("mall.server", "https://shopping-center.example") + "/" + Settings.getInstance().getUserMall().getSeoname() + "/contact-us";

                break;
            case R.id.btnShare:

                intent = new Intent(getActivity(), ShareActivity.class);
                // Share screen is opened with an empty url
                url = "";

                break;
            case R.id.btnEvents:

                // This row has no URL, so the shared launch below is skipped. Events open through
                // an external VIEW intent instead.
                goToEvents();


                break;

            case R.id.btnLogout:
                AddMoreEventToMixPanel("logout");
                logout();
                break;

            default:
                url = "";
                break;

        }

        // Only the URL-setting cases, Share, and unknown IDs reach this launch.
        if (url != null)
        {
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }

    }

    private void goToEvents()
    {
        // Searches the same Key/Value link array as the Shops row. Every matching entry opens its
        // Value as a VIEW intent, so duplicate keys would launch more than once.
        AddMoreEventToMixPanel("events");
        try
        {
            JSONArray jsonArray = new JSONArray(Settings.getInstance().getUserMall().getLinks());
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("Key").equals("עכשיו בקניון"))
                {
                    String url = jsonObject.getString("Value");
                    try
                    {
                        // A failure here, such as no app being able to handle the URI, is caught
                        // and printed. A malformed entry is caught by the outer JSON handler,
                        // which stops the loop.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void logout()
    {
        // Clears every stored preference and the in-memory user before restarting. The splash
        // screen therefore starts with no session.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(getActivity());
        sp.clearAll();
        User.setUser(null);
        // The Facebook logout runs only when a Facebook access token currently exists.
        if(AccessToken.getCurrentAccessToken() != null)
            LoginManager.getInstance().logOut();

        startActivity(new Intent(getActivity(), SplashActivity.class));
        // Finishing the host activity removes it so the user can't return to the logged-in
        // screens.
        getActivity().finish();
    }

    private void gotoAboutActivity()
    {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    private void gotoQNAActivity()
    {
        startActivity(new Intent(getActivity(), QNAActivity.class));
    }

    private void AddMoreEventToMixPanel(String type)
    {
        JSONObject props = new JSONObject();
        try
        {
            // Both exception handlers only print the error. A tracking failure therefore never
            // stops the navigation that follows the call.
            props.put("type", type);
            MixpanelHelper mixpanel = MixpanelHelper.getInstance(getActivity());
            mixpanel.trackWithProperties("click more cell", props);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
