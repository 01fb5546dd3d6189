/*
 * Holds a fixed placeholder string that a slideshow screen can observe through LiveData; the
 * constructor sets it once and nothing here updates it.
 */
package com.quabebex.myofer.activities.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    // private MutableLiveData and public LiveData
    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
