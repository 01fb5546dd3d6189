/*
 * Fragment for the share-and-earn tutorial whose main button and text change with the user's
 * membership. onResume reads the user type from the User singleton. A member sees their invitation
 * code and a share button; anyone else sees registration text and a sign-in button. A tap on
 * either the image or the button text runs tapShareAndEarn, which checks the user type again.
 * Members get a system share chooser with a message built from string resources, the invitation
 * code and a configured link. Others go to PhoneAuthorizationActivity, and each path logs its own
 * analytics type.
 */
package com.quabebex.myofer.fragments.share_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAndErnTutorial extends Fragment implements View.OnClickListener
{
    private View rootView = null;
    TextView tvReg, tvShareAndEarnCode, tvButtonText;
    private ImageView btnRegister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated only once, but views are looked up and listeners attached again
        // on each call, so they always point at the cached view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_how_to_earn, container, false);
        }
        MixpanelHelper.getInstance(getActivity()).track("view share and earn tutorial");
        btnRegister = (ImageView) rootView.findViewById(R.id.imgResponse);
        tvShareAndEarnCode = rootView.findViewById(R.id.tvShareAndEarnCode);
        tvReg = rootView.findViewById(R.id.tvReg);
        tvButtonText = rootView.findViewById(R.id.tvButtonText);
        tvButtonText.setOnClickListener(this);

        btnRegister.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Labels are set here rather than in onCreateView, so a user who registers elsewhere sees
        // the member version when they return.
        if(User.getInstance().getUserType() == User.UserType.Member){
            btnRegister.setImageResource(R.drawable.share_btn);
            // A trailing space separates the code from the text that follows it.
            tvReg.setText(User.getInstance().getInvitationcode() + " ");
            tvShareAndEarnCode.setText(getResources().getString(R.string.lbl_share_toturial_code));
            tvButtonText.setText(getResources().getString(R.string.lbl_share));
        }else{
            btnRegister.setImageResource(R.drawable.sign_in);
            tvButtonText.setText(getResources().getString(R.string.lbl_reg));
            tvReg.setText(getResources().getString(R.string.lbl_share_toturial_4));
            // Non-members get no code label.
            tvShareAndEarnCode.setText("");
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The image and the text below it act as one button.
            case R.id.imgResponse:
            case R.id.tvButtonText:
                tapShareAndEarn();
                break;
        }
    }

    private void tapShareAndEarn(){
        // The user type is checked again at tap time, so the action always matches the current
        // state.
        if (User.getInstance().getUserType() == User.UserType.Member)
        {
            mixPanelShareClicked("share");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            String text1 = getActivity().getResources().getString(R.string.share_text1) + " ";
            String text2 = getActivity().getResources().getString(R.string.share_text2) + " ";
            String text3 = getActivity().getResources().getString(R.string.share_text3) + " ";
            // Message layout: three resource texts each followed by a space, then the invitation
            // code with a period and a newline, then the fourth text with a newline, and finally
            // the link.
            String text4 = User.getInstance().getInvitationcode() + "." + "\n";
            String text5 = getActivity().getResources().getString(R.string.share_text4) + "\n";
            // The link comes from the Settings entry of type "shareandearn".
            String text6 = Settings.getInstance().getLinkByType("shareandearn").getLink();

            String message = text1 + text2 + text3 + text4 + text5 + text6;

            intent.putExtra(Intent.EXTRA_TEXT, message);
            getActivity().startActivity(Intent.createChooser(intent, getActivity().getResources().getString(R.string.share_chooser_text)));
        }
        else
        {
            mixPanelShareClicked("registration");
            Intent intent = new Intent(getActivity(), PhoneAuthorizationActivity.class);
            // CLEAR_TOP reuses an authorization screen already in the back stack and finishes the
            // activities above it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Sends a "click share and earn" event whose "type" property says which path was taken.
     */
    private void  mixPanelShareClicked(String type) {
        JSONObject mixPanelProperties = new JSONObject();
        try {
            mixPanelProperties.put("type", type);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click share and earn", mixPanelProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        };
    }
}
