/*
 * Runs a one-question-at-a-time survey: the questions are fetched once, and each answer or skip
 * moves the view to the next question until a finish message replaces it. The network success
 * callback fills questions and calls setQuestionAndList, which shows the question at
 * questionPosition and then moves the counter forward. Both answer taps (onItemClicked) and the
 * skip button (onClick) log an analytics event and then call markAnswer, which only calls
 * setQuestionAndList again. Answers are sent to the server after the view has already moved on,
 * and no result is handled.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.AnswersAdapter;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.QuestionsRequests;
import com.quabebex.myofer.helpers.WrapContentLinearLayoutManager;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Question;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsFragment extends Fragment implements View.OnClickListener, AnswersAdapter.MyClickListener,
        UserPagerAdapter.ScrollingFragment {

    private View rootView = null;
    private TextView btnSkip, tvQuestion, tvNoContent;
    /**
     * Index of the next question to show, not the one on screen: it is incremented right after a
     * question is displayed.
     */
    private int questionPosition = 0;
    private RecyclerView rvAnswers;
    private ArrayList<Question> questions = new ArrayList();
    private AnswersAdapter answersAdapter;
    private QuestionsRequests questionsRequests = new QuestionsRequests();
    private RelativeLayout view_no_data;
    private ImageView imageView;

    public QuestionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // This runs on every view creation, while the layout below is inflated and set up only
        // once per fragment instance because rootView is cached.
        MixpanelHelper.getInstance(getActivity()).track("view survey");

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quastions_about_my_self, container, false);
            initView(rootView);
        }

        return rootView;
    }

    private void initView(View rootView) {

        // The request starts before the views below are looked up; its success callback uses
        // tvQuestion, rvAnswers and view_no_data.
        getQuestions();

        view_no_data = rootView.findViewById(R.id.view_no_data);
        tvNoContent = view_no_data.findViewById(R.id.tvNoContent);
        tvNoContent.setText(getActivity().getResources().getString(R.string.lbl_no_qustions));

        imageView = view_no_data.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.empty_questions);

        tvQuestion = (TextView) rootView.findViewById(R.id.tvQuestion);
        btnSkip = (TextView) rootView.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);

        rvAnswers = (RecyclerView) rootView.findViewById(R.id.rvAnswers);
        rvAnswers.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    private void getQuestions() {
        questionsRequests.getQuestions(getActivity(), new QuestionsRequests.QuestionsListener() {
            @Override
            public void OnSuccess(ArrayList<Question> _questions) {
                // The list is replaced rather than appended, and questionPosition is not reset.
                questions = _questions;
                setQuestionAndList();
            }

            @Override
            public void OnFailure(String error) {
                BMHelper.showAlertDialog(getActivity(), error);
            }
        });
    }

    private void hideQuestionsView() {
        tvQuestion.setVisibility(View.GONE);
        rvAnswers.setVisibility(View.GONE);
        btnSkip.setVisibility(View.GONE);
        try {
            // With an empty list the no-questions text is kept.
            if (questionPosition == getNumberOfQuestions() && getNumberOfQuestions() > 0) {
                view_no_data.setVisibility(View.VISIBLE);
                tvNoContent.setText(getActivity().getResources().getString(R.string.lbl_qustions_finish));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with 3 questions: the first call shows index 0 and sets the position to 1; after the
     * third answer the position is 3, so the next call goes to hideQuestionsView, which shows the
     * finish text.
     */
    private void setQuestionAndList() {

        // An empty list shows the no-data view with the no-questions text and hides the question
        // widgets.
        if (questions.size() == 0) {
            view_no_data.setVisibility(View.VISIBLE);
            hideQuestionsView();
            return;
        }

        int numberOfQuestions = getNumberOfQuestions();

        if (questionPosition < numberOfQuestions) {

            Question question = questions.get(questionPosition);
            tvQuestion.setText(question.getQuestiontext());
            answersAdapter = new AnswersAdapter(getActivity(), question, this);
            rvAnswers.setAdapter(answersAdapter);

            questionPosition++;

        } else {
            hideQuestionsView();
        }

    }

    private float getWeightOfOneRect() {
        // This is float division, so with zero questions the result is infinity rather than an
        // ArithmeticException.
        return ((float) 1 / getNumberOfQuestions());
    }

    private int getNumberOfQuestions() {
        return questions.size();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnSkip:
                // The skip event must be logged before markAnswer, because the overload reads
                // questionPosition - 1 as the question on screen.
                mixPanelSetAnswer(questionPosition);
                markAnswer(true);
                break;
            case R.id.btn_register:
                BMHelper.showPhoneAuthorizationActivity(getActivity());
                break;
        }
    }

    private void markAnswer(boolean isSkipped) {
        // Answers and skips advance the same way; isSkipped does not change what happens.
        setQuestionAndList();
    }

    private void animateToRed(final ImageView redRect) {

        /**
         * set red animation
         */
        ScaleAnimation fadeOut = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        fadeOut.setDuration(300);
        // fillAfter keeps the full-width end state once the animation ends.
        fadeOut.setFillAfter(true);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());

        redRect.startAnimation(fadeOut);
        redRect.setVisibility(View.VISIBLE);


    }

    @Override
    public void onItemClicked(int position, Question question) {
        mixPanelSetAnswer(question.getQuestionid(), question.getAnswers().get(position).getId());
        // The view moves to the next question before the answer is sent; the null listener means a
        // failed send is not reported.
        markAnswer(false);
        questionsRequests.putAnswer(getActivity(), question.getQuestionid(), question.getAnswers().get(position).getId(), null) ;
    }

    private void mixPanelSetAnswer(int questionId, int answerId) {

        JSONObject props = new JSONObject();
        try {
            props.put("questionId", questionId);
            props.put("answerId", answerId);
            // Always false here, since this overload is only used for answers that were tapped.
            props.put("isSkiped", false);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click survey answer", props);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mixPanelSetAnswer(int questionPosition) {
        JSONObject props = new JSONObject();
        try {

            // questionPosition is one past the displayed question, so for example a value of 1
            // refers to index 0; a value of 0 throws, and the broad catch below absorbs that.
            props.put("questionId", questions.get((questionPosition - 1)).getQuestionid());
            props.put("answerId", null);
            props.put("isSkiped", true);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click survey answer", props);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void scrollToTop() {

    }
}
