/*
 * Shows a contact screen over a captured bitmap backdrop, with close, phone, WhatsApp and email
 * buttons that pop in one after another. Every click is logged to both Mixpanel and Firebase under
 * the same event name with a button_name property, and is then dispatched. Close hands the stored
 * index to the Callbacks listener, or falls back to the activity's back navigation; the other
 * buttons start external actions. The host supplies the backdrop, the index and the listener
 * through the public setters. The backdrop may be set before or after the view exists, because it
 * is kept in a field and applied again in initView.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupportFragment extends Fragment
        implements View.OnClickListener
{
    private ImageView bgImage, btnClose, btnPhone, btnWhatsapp, btnMail;

    /**
     * Kept so a bitmap passed in before onCreateView can still be applied once bgImage exists.
     */
    private Bitmap snapShot;
    /**
     * Passed back unchanged to returnToLastIndex on close; it stays 0 if setLastIndex is never
     * called.
     */
    private int lastIndex;

    /**
     * Optional listener; while it is null, close uses the activity's back navigation instead.
     */
    private Callbacks callbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_customer_support, container, false);

        // initView must run before initAnimations, because the delayed runnables read the button
        // fields that initView assigns.
        initView(rootView);
        initAnimations();

        return rootView;
    }

    private void initAnimations()
    {
        // The four buttons are staggered 200 ms apart: close at 200, phone at 400, WhatsApp at 600
        // and mail at 800. Each runnable is posted through its own Handler on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animate(btnClose);
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animate(btnPhone);
            }
        }, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animate(btnWhatsapp);
            }
        }, 600);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                animate(btnMail);
            }
        }, 800);
    }

    private void animate(ImageView imageView)
    {
        // The view is made visible first so that the scale-up is seen; the OvershootInterpolator
        // lets it grow past full size and settle back.
        imageView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.scale_up_in);
        anim.setInterpolator(new OvershootInterpolator());

        imageView.startAnimation(anim);
    }

    public void setSnapShot(Bitmap snapShot)
    {
        this.snapShot = snapShot;

        // If the view is not created yet, setBgImage does nothing and initView applies the stored
        // bitmap later.
        setBgImage(snapShot);
    }

    private void initView(View rootView)
    {
        bgImage = (ImageView) rootView.findViewById(R.id.bgImage);
        // Applies any bitmap stored by an earlier setSnapShot call; a null snapshot leaves the
        // image empty.
        setBgImage(snapShot);

        btnClose = (ImageView) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        btnPhone = (ImageView) rootView.findViewById(R.id.btnPhone);
        btnPhone.setOnClickListener(this);

        btnWhatsapp = (ImageView) rootView.findViewById(R.id.btnWhatsapp);
        btnWhatsapp.setOnClickListener(this);

        btnMail = (ImageView) rootView.findViewById(R.id.btnMail);
        btnMail.setOnClickListener(this);
    }

    private void setBgImage(Bitmap snapShot)
    {
        // Guards the case where setSnapShot runs before onCreateView has found bgImage.
        if (bgImage != null)
            bgImage.setImageBitmap(snapShot);
    }

    @Override
    public void onClick(View v)
    {
        // Each branch logs to both analytics back ends before acting; ids not listed here fall
        // through and do nothing.
        switch (v.getId())
        {
            case R.id.btnClose:
                mixPanelClick("close");
                firebasePanelClicked("close");

                if (callbacks != null)
                {
                    callbacks.returnToLastIndex(lastIndex);
                } else
                {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btnPhone:
                mixPanelClick("byphone");
                firebasePanelClicked("byphone");

                // Hands a fixed number to BMHelper.CallToNumber together with the hosting
                // activity.
                BMHelper.CallToNumber(getActivity(), "035550100");
                break;
            case R.id.btnWhatsapp:
                mixPanelClick("bywhatsapp");
                firebasePanelClicked("bywhatsapp");

                goToWhatsapp();
                break;
            case R.id.btnMail:
                mixPanelClick("bymail");
                firebasePanelClicked("bymail");
                sendEmail();
                break;
        }
    }

    /**
     * Builds a one-key JSON payload. If put throws JSONException, the trace is printed and no
     * Mixpanel event is sent.
     */
    private void mixPanelClick(String contactType)
    {
        JSONObject props = new JSONObject();
        try
        {
            props.put("button_name",contactType);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click_contact_us",props);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same event name and key as mixPanelClick, so both analytics back ends receive
     * matching data.
     */
    private void firebasePanelClicked(String position)
    {
        Bundle param = new Bundle();
        param.putString("button_name", position);
        FirebaseEventHelper.logEvent(getActivity(), "click_contact_us", param);
    }

    private void sendEmail()
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@helpdesk.example")); // only email apps should handle this
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            // With no app able to take the mailto intent, startActivity throws and the user sees a
            // short toast instead.
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void goToWhatsapp()
    {
        // The send URL is limited by setPackage to the WhatsApp app, so no browser fallback
        // resolves it. If the app is not installed, startActivity throws ActivityNotFoundException
        // and the string-resource toast is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://api.whatsapp.com/send?phone=" + "972555010100";
        intent.setPackage("com.whatsapp");
        intent.setData(Uri.parse(url));

        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Should be called before the user can press close, since onClick reads the value at that
     * moment.
     */
    public void setLastIndex(int lastIndex)
    {
        this.lastIndex = lastIndex;
    }

    public void setCallbacks(Callbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    /**
     * Implemented by the host to switch back to whatever screen index it stored through
     * setLastIndex.
     */
    public interface Callbacks
    {
        void returnToLastIndex(int lastIndex);
    }
}
